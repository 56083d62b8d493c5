/*
 * Attaches MyPayOrdersActivity's refresh layout, list, back button and title text to its fields
 * and sends back-button clicks to its onClick. bind returns an InnerUnbinder that does every
 * lookup in its constructor against source and keeps the target until unbind.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvatia.kj.zhixuebao.R;

public class MyPayOrdersActivity$$ViewBinder<T extends MyPayOrdersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyPayOrdersActivity> implements Unbinder {
    protected T target;

    private View backBtnView;

    /**
     * The findRequired lookups make Butter Knife throw when an id is absent from source, so a
     * mismatched layout fails during bind.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
      backBtnView = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(backBtnView, R.id.backBtn, "field 'backBtn'");
      // backBtnView is held so unbind can remove this listener after the target's fields are
      // nulled.
      backBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call set this.target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshLayout = null;
      target.recyclerView = null;
      target.backBtn = null;
      target.questionNum = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
