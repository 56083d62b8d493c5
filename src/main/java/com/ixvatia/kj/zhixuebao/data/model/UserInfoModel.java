/*
 * Carries a login reply: a status code, a message and a nested DataBean with the user's profile,
 * all read-only through getters.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Login reply with the user's profile.
 */
public class UserInfoModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Profile of the logged-in user. balance is a float and score an int, while phone, uuid, the
     * two names and getMoneyPassword are strings; none of them can be set from this class.
     */
    public static class DataBean {
        private String phone;
        private int score;
        private String uuid;
        private String getMoneyPassword;
        private String nickName;
        private String realName;
        private float balance;

        public String getPhone() {
            return phone;
        }

        public int getScore() {
            return score;
        }

        public String getUuid() {
            return uuid;
        }

        public String getGetMoneyPassword() {
            return getMoneyPassword;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public float getBalance() {
            return balance;
        }
    }
}
