/*
 * Binds the views and click handlers of GetAccountMoneyActivity. bind creates an InnerUnbinder
 * whose constructor looks up each required view in source, stores it in the target's fields, and
 * sends clicks on backBtn and tixianBtn to target.onClick through debouncing listeners. unbind
 * reverses this once: it nulls the target's view fields and detaches both listeners. A second call
 * throws IllegalStateException, because target is already null by then.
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

public class GetAccountMoneyActivity$$ViewBinder<T extends GetAccountMoneyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GetAccountMoneyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can still detach the back button's click listener after the target's
     * field has been cleared.
     */
    private View backBtnView;

    private View tixianBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is absent from source or the view has another type,
      // and the quoted text names the field in that failure.
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
      backBtnView = view;
      // The debouncing listener drops repeat clicks that arrive before it re-enables, so a quick
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.accountText = finder.findRequiredViewAsType(source, R.id.accountText, "field 'accountText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tixianBtn, "field 'tixianBtn' and method 'onClick'");
      target.tixianBtn = finder.castView(view, R.id.tixianBtn, "field 'tixianBtn'");
      tixianBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.questionNum = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      target.backBtn = null;
      target.accountText = null;
      target.tixianBtn = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // anonymous listeners that capture target.
      backBtnView.setOnClickListener(null);
      backBtnView = null;
      tixianBtnView.setOnClickListener(null);
      tixianBtnView = null;

      this.target = null;
    }
  }
}
