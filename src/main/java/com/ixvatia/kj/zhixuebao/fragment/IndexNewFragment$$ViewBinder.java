/*
 * Binds six IndexNewFragment fields to views found in a source through a Finder, and routes clicks
 * on the moreTex view to the fragment's onClick. bind creates an InnerUnbinder, which fills the
 * fields in its constructor and keeps both the target and the click view. Its unbind() nulls those
 * fields and detaches the listener. unbind may run only once per binding, because it clears target
 * and throws IllegalStateException if it finds target already null.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixvatia.kj.zhixuebao.R;

public class IndexNewFragment$$ViewBinder<T extends IndexNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor, so the returned object is both
    // the result of binding and the handle that later undoes it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends IndexNewFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind() can remove the click listener; no fragment field points to this
     * view.
     */
    private View moreTexView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an exception naming the field when the view id is missing
      // or has another type, so a layout change surfaces here at bind time.
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
      target.backBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.courseRecycleView = finder.findRequiredViewAsType(source, R.id.courseRecycleView, "field 'courseRecycleView'", RecyclerView.class);
      target.newsRecycleView = finder.findRequiredViewAsType(source, R.id.newsRecycleView, "field 'newsRecycleView'", RecyclerView.class);
      // The description string names the onClick method, so a lookup failure points at the click
      // binding rather than at a field.
      view = finder.findRequiredView(source, R.id.moreTex, "method 'onClick'");
      moreTexView = view;
      // The debouncing listener suppresses rapid repeated clicks before it forwards the clicked
      // view to the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.banner = null;
      target.backBtn = null;
      target.questionNum = null;
      target.refreshLayout = null;
      target.courseRecycleView = null;
      target.newsRecycleView = null;

      // Detaching the listener drops the anonymous class's reference to the fragment, so the view
      // no longer keeps it reachable.
      moreTexView.setOnClickListener(null);
      moreTexView = null;

      this.target = null;
    }
  }
}
