package com.ixvatia.kj.zhixuebao.adapter.vlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the project's own RecyclerView holders that look up their views themselves.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
