/*
 * Binds the scan screen's back button and title text to the activity's fields through
 * ButterKnife's Finder, and sends back-button clicks through a debouncing listener to the
 * activity's onClick. bind returns an InnerUnbinder whose constructor does the lookups and keeps
 * the button view, so that unbind can later detach its listener. unbind clears the fields and can
 * run only once.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class StuSaoMaAactivity$$ViewBinder<T extends StuSaoMaAactivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StuSaoMaAactivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener after target.backBtn has been set to null.
     */
    private View backBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
      backBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a second call fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backBtn = null;
      target.questionNum = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
