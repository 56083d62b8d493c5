package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Reply of the banner image request; nothing reads its content.
 */
public class BannerModel {
}
