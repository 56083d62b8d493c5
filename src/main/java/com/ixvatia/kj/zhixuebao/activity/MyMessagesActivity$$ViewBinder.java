/*
 * Connects MyMessagesActivity's layout views to its fields and sends back-button clicks to its
 * onClick, then undoes both on unbind. bind creates an InnerUnbinder whose constructor does every
 * lookup against source. The returned Unbinder holds the target until unbind clears it.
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

public class MyMessagesActivity$$ViewBinder<T extends MyMessagesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyMessagesActivity> implements Unbinder {
    protected T target;

    private View backBtnView;

    /**
     * Each findRequired lookup makes Butter Knife throw when the id is absent from source, so a
     * layout without refreshLayout, recycleView, backBtn or questionNum fails here rather than
     * later.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
      // The back button view is kept in backBtnView because unbind still needs it to remove the
      // listener after target.backBtn has been nulled.
      backBtnView = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(backBtnView, R.id.backBtn, "field 'backBtn'");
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
      // A second unbind finds target null and throws, since the first call cleared it.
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
