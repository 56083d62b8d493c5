package com.ixvatia.kj.zhixuebao.data.model;

/**
 * News list element; nothing reads its content.
 */
public class NewsModel {
}
