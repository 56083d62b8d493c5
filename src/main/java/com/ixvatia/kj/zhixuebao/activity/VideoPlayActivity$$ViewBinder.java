/*
 * Binds the activity's annotated views and back-button click handler, then clears them again. bind
 * creates an InnerUnbinder whose constructor looks up each view in source through the Finder and
 * assigns it to the matching field of target. unbind nulls those fields and the click listener,
 * and may run only once: after it, target is null and a second call throws.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.CustomJzvd.MyJzvdStd;
import com.ixvatia.kj.zhixuebao.R;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoPlayActivity> implements Unbinder
  {
    protected T target;

    /**
     * The back button view is kept here so unbind can detach its click listener after the target
     * field is cleared.
     */
    private View backBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;

      target.jzVideo = finder.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", MyJzvdStd.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.videoRecycle, "field 'mRecyclerView'", RecyclerView.class);
      // The description string names both the field and the click method, so a missing backBtn
      // view reports both bindings in the error.
      View view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
      target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
      backBtnView = view;
      // Clicks are forwarded to the activity's onViewClicked through ButterKnife's debouncing
      // listener.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked();
        }
      });
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
    }

    @Override
    public void unbind()
    {
      // Reading target into a local first lets the null check guard every field assignment below.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.jzVideo = null;
      target.mRecyclerView = null;
      target.backBtn = null;
      target.questionNum = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
