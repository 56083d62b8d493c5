/*
 * Read-only course resource. needPay and price are text, while downloadCount is a number.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One course resource; needPay "1" means paid with points.
 */
public class ResourceDOListBean {
    /**
     * Compare this as a string: "1" means points, and a null or any other text does not.
     */
    private String needPay;
    private int downloadCount;
    private String resourceImg;
    private String name;
    /**
     * Text rather than a number, so any arithmetic must parse it first.
     */
    private String price;
    /**
     * The resource id is text, so it is compared as a string.
     */
    private String resourceId;

    public String getNeedPay() {
        return needPay;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getResourceImg() {
        return resourceImg;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getResourceId() {
        return resourceId;
    }
}
