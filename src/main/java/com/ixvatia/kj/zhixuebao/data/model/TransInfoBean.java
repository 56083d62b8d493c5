/*
 * Read-only holder for the display details of the institution attached to an order. Every field is
 * a string with only a getter, so nothing in this class changes it once it is filled.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Institution shown with an order.
 */
public class TransInfoBean {
    private String logo;
    private String address;
    private String phone;
    private String name;

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }
}
