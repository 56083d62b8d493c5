/*
 * Caches child view lookups for one row. getView checks a SparseArray keyed by view id first and
 * only falls back to findViewById on a miss. getTextView and getImgView just narrow that result.
 */
package com.ixvatia.kj.zhixuebao.adapter.vlayout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of UniversalAdapter; finds the row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds one entry per id looked up in this row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A miss searches the row and stores the result even when it is null. A stored null reads
        // back as null, so that id is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImgView(int viewId) {
        return getView(viewId);
    }
}
