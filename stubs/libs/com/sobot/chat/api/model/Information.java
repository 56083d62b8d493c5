// Stand-in for the Sobot customer-service SDK (com.sobot.chat.api.model): the chat's settings, of which the app sets the key.
package com.sobot.chat.api.model;

public class Information {

    private String appkey;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
