// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a FrameLayout around the list. A downward drag while the
// list cannot scroll up calls the refresh listener and shows the header until finishRefresh(); an upward drag while the list
// cannot scroll down calls the load-more listener until finishLoadMore(), unless setNoMoreData(true) holds.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private OnRefreshLoadMoreListener mListener;
    private RefreshHeader mRefreshHeader;
    private View mContent;
    private int[] mPrimaryColors;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final int mHeaderHeight;
    private float mDownY;
    /** 1 while the user pulls down, -1 while the user drags up, 0 otherwise. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * density);
        mHeaderHeight = (int) (60 * density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreater != null
                    ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new MaterialHeader(getContext());
            if (mPrimaryColors != null) {
                mRefreshHeader.setPrimaryColors(mPrimaryColors);
            }
            View headerView = mRefreshHeader.getView();
            headerView.setVisibility(mRefreshing ? VISIBLE : GONE);
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = getContext().getResources().getColor(primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        return this;
    }

    /** Ends the refresh state; as in the library, this also clears the no-more-data state. */
    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        mNoMoreData = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(GONE);
        }
        if (mContent != null) {
            mContent.setTranslationY(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        if (mContent != null) {
            mContent.setTranslationY(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mRefreshing || mLoading) {
            mDragDirection = 0;
            return;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && !mContent.canScrollVertically(1) && !mNoMoreData) {
                        mDragDirection = -1;
                    }
                }
                if (mDragDirection != 0) {
                    mContent.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragDirection == 1 && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mDragDirection == -1 && -dy >= mTriggerDistance) {
                    mContent.setTranslationY(0);
                    mLoading = true;
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else {
                    mContent.setTranslationY(0);
                }
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mContent.setTranslationY(0);
                mDragDirection = 0;
                break;
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(VISIBLE);
            mRefreshHeader.getView().bringToFront();
        }
        mContent.setTranslationY(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }
}
