package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Reply of the hot videos request; nothing reads its content.
 */
public class HotVideosModel {
}
