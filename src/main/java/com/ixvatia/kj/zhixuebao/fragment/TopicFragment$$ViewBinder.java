/*
 * Assigns TopicFragment's RecyclerView and SmartRefreshLayout fields from views found by id in the
 * source, failing with IllegalStateException if either id is missing or the view has another type;
 * unbind sets both fields back to null.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvatia.kj.zhixuebao.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.courseRecyle = finder.findRequiredViewAsType(source, R.id.courseRecyle, "field 'courseRecyle'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so calling it a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.courseRecyle = null;
      target.refreshLayout = null;
      this.target = null;
    }
  }
}
