package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Reply of the video resources request; nothing reads its content.
 */
public class SysResourceModel {
}
