package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Course list element; nothing reads its content.
 */
public class CourseModel {
}
