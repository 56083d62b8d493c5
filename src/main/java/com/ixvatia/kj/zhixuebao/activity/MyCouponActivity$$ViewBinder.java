/*
 * Binds MyCouponActivity's title text, refresh layout, list and back button from the given source
 * through ButterKnife's Finder, and sends back-button clicks to the activity's onClick. The
 * InnerUnbinder that bind returns keeps the target and the back-button view, so that unbind can
 * null the four fields and remove the listener; it can be unbound only once.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvatia.kj.zhixuebao.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCouponActivity> implements Unbinder {
    protected T target;

    private View backBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
      // The raw view is kept in a field because unbind still has to clear its listener after the
      // target's backBtn field has been nulled.
      backBtnView = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(backBtnView, R.id.backBtn, "field 'backBtn'");
      // ButterKnife's debouncing listener merges rapid repeated taps, so a quick double tap
      // reaches onClick once.
      backBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call sets target to null as its last
      // step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.questionNum = null;
      target.refreshLayout = null;
      target.recyclerView = null;
      target.backBtn = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
