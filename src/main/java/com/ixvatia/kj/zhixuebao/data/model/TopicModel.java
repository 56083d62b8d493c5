/*
 * Wraps one page of question topics with a total page count. Each ListBean holds one topic, with
 * ids, author, text, images and two counters. Only ListBean is Serializable, so a single topic,
 * not the page, can travel as an extra. Every field is read-only once loaded.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of Q&A topics; a topic travels to its detail screen as a Serializable extra.
 */
public class TopicModel {
    private TopicDate data;

    public TopicDate getData() {
        return data;
    }

    public static class TopicDate {
        /**
         * Total number of pages, and 0 when the reply omits it.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a primitive or a String, so the marker interface is enough for
         * serialisation.
         */
        public static class ListBean implements Serializable {
            /**
             * The numeric topic id, kept beside a text uuid. The two are separate fields.
             */
            private int topicId;
            private String uuid;
            private String topicUser;
            private String nickName;
            private String topicTitle;
            private String topicContent;
            /**
             * A single String, kept as sent.
             */
            private String topicImgs;
            private String createDate;
            /**
             * Reply count as sent by the server. It is not computed from any ReplyModel page.
             */
            private int answerCount;
            /**
             * Read through its getter only, and 0 when absent.
             */
            private int solveStatus;

            public int getTopicId() {
                return topicId;
            }

            public String getUuid() {
                return uuid;
            }

            public String getTopicUser() {
                return topicUser;
            }

            public String getNickName() {
                return nickName;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public String getTopicContent() {
                return topicContent;
            }

            public String getTopicImgs() {
                return topicImgs;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getAnswerCount() {
                return answerCount;
            }

            public int getSolveStatus() {
                return solveStatus;
            }
        }
    }
}
