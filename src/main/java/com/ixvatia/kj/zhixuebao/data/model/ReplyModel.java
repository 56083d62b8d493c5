/*
 * Nests one page of replies under data, along with the total count and the page count. Each
 * ReplyBean carries the users who liked it, and three of its values can be changed after loading:
 * isAdopt, praisePoints and each praise user. Only the reply and its praise entries are
 * Serializable. The outer wrappers are not.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of replies to a topic; a reply travels to its detail screen as a Serializable extra.
 */
public class ReplyModel {
    /**
     * Numeric status code, unlike the text code of BaseResultModel.
     */
    private int code;
    private ReplyData data;

    public int getCode() {
        return code;
    }

    public ReplyData getData() {
        return data;
    }

    public static class ReplyData {
        /**
         * Total number of replies. It is separate from the size of list, which holds only this
         * page.
         */
        private int count;
        private int totalPage;
        private List<ReplyBean> list;

        public int getCount() {
            return count;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ReplyBean> getList() {
            return list;
        }

        /**
         * Serialising a reply also serialises its praise list. That works because
         * ReplyPraoseListBean is Serializable and the default list is an ArrayList.
         */
        public static class ReplyBean implements Serializable {
            /**
             * The reply id is text, while topic ids in TopicModel are ints.
             */
            private String replyId;
            private String replyUser;
            private String nickName;
            private String replyContent;
            /**
             * A single String, kept as sent.
             */
            private String replyImgs;
            private String createDate;
            /**
             * Has a setter, so it can be flipped in memory after the page loads.
             */
            private int isAdopt;
            /**
             * A stored number, not derived from replyPraoseList. After a local like, both need
             * changing or the two disagree.
             */
            private int praisePoints;
            // A reply that nobody has liked may come without the list: it reads as an empty one.
            private List<ReplyPraoseListBean> replyPraoseList = new ArrayList<>();

            public String getReplyId() {
                return replyId;
            }

            public String getReplyUser() {
                return replyUser;
            }

            public String getNickName() {
                return nickName;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyImgs() {
                return replyImgs;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getIsAdopt() {
                return isAdopt;
            }

            public void setIsAdopt(int isAdopt) {
                this.isAdopt = isAdopt;
            }

            public int getPraisePoints() {
                return praisePoints;
            }

            public void setPraisePoints(int praisePoints) {
                this.praisePoints = praisePoints;
            }

            /**
             * Returns the list held by this reply, not a copy, so adding a praise entry to it
             * changes this reply.
             */
            public List<ReplyPraoseListBean> getReplyPraoseList() {
                return replyPraoseList;
            }

            public static class ReplyPraoseListBean implements Serializable {
                private String praiseUser;

                public String getPraiseUser() {
                    return praiseUser;
                }

                /**
                 * The only setter in the praise entry. It lets a new entry be filled in before it
                 * is added to the list.
                 */
                public void setPraiseUser(String praiseUser) {
                    this.praiseUser = praiseUser;
                }
            }
        }
    }
}
