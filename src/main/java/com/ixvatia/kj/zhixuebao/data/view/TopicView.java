/*
 * One generic callback that takes any result model together with an int position.
 */
package com.ixvatia.kj.zhixuebao.data.view;

public interface TopicView extends LoadDataView {
    <T> void oprationOk(T model, int position);
}
