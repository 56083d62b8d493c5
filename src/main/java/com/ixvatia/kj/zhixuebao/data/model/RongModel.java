package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Reply of the chat token request; nothing reads its content.
 */
public class RongModel {
}
