/*
 * Wires PayActivity's views and click handling. bind hands the finder, target and source to
 * InnerUnbinder, whose constructor looks up each required view, stores it in the target's fields
 * and routes five clickable views to target.onClick through debouncing listeners. The unbinder
 * keeps its own references to those clickable views so that unbind can detach their listeners and
 * null every bound field. unbind may be called only once.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  /**
   * Returns a new unbinder on each call. The caller must keep it and call unbind when the
   * activity's views go away, because that is the only path that clears the target's fields.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    protected T target;

    /**
     * These view references are kept separately from the target's fields because couponLayout and
     * payBtn have no target field, yet unbind still has to reach them to remove their listeners.
     */
    private View backBtnView;

    private View aliPayLayoutView;

    private View weixinPayLayoutView;

    private View couponLayoutView;

    private View payBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method that need this view, and the finder puts
      // it in the error it raises when the id is missing. A layout without backBtn therefore fails
      // here, during bind.
      view = finder.findRequiredView(source, R.id.backBtn, "field 'back' and method 'onClick'");
      // castView assigns the found view to the target field's declared type, which is a Button for
      // back.
      target.back = finder.castView(view, R.id.backBtn, "field 'back'");
      backBtnView = view;
      // Every listener forwards to the single target.onClick, which switches on the view id. The
      // debouncing base class drops a repeat click that arrives before the first click has been
      // released.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.questioNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questioNum'", TextView.class);
      aliPayLayoutView = finder.findRequiredView(source, R.id.aliPayLayout, "field 'aliPayLayout' and method 'onClick'");
      target.aliPayLayout = finder.castView(aliPayLayoutView, R.id.aliPayLayout, "field 'aliPayLayout'");
      aliPayLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      weixinPayLayoutView = finder.findRequiredView(source, R.id.weixinPayLayout, "field 'weixinPayLayout' and method 'onClick'");
      target.weixinPayLayout = finder.castView(weixinPayLayoutView, R.id.weixinPayLayout, "field 'weixinPayLayout'");
      weixinPayLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.aliPaySelectImg = finder.findRequiredViewAsType(source, R.id.aliPaySelectImg, "field 'aliPaySelectImg'", ImageView.class);
      target.weixinSelectImg = finder.findRequiredViewAsType(source, R.id.weixinSelectImg, "field 'weixinSelectImg'", ImageView.class);
      target.couponPrieTex = finder.findRequiredViewAsType(source, R.id.couponPriceText, "field 'couponPrieTex'", TextView.class);
      target.traonsNameText = finder.findRequiredViewAsType(source, R.id.traonsNameText, "field 'traonsNameText'", TextView.class);
      target.courseNameText = finder.findRequiredViewAsType(source, R.id.courseNameText, "field 'courseNameText'", TextView.class);
      target.coursePriceText = finder.findRequiredViewAsType(source, R.id.coursePriceText, "field 'coursePriceText'", TextView.class);
      target.totalPriceText = finder.findRequiredViewAsType(source, R.id.totalPriceText, "field 'totalPriceText'", TextView.class);
      target.payTotalMoney = finder.findRequiredViewAsType(source, R.id.payTotalMoney, "field 'payTotalMoney'", TextView.class);
      // Only a click handler is bound here. The activity has no field for couponLayout, so the
      // view is held only in couponLayoutView.
      couponLayoutView = finder.findRequiredView(source, R.id.couponLayout, "method 'onClick'");
      couponLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      payBtnView = finder.findRequiredView(source, R.id.payBtn, "method 'onClick'");
      payBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.back = null;
      target.questioNum = null;
      target.aliPayLayout = null;
      target.weixinPayLayout = null;
      target.aliPaySelectImg = null;
      target.weixinSelectImg = null;
      target.couponPrieTex = null;
      target.traonsNameText = null;
      target.courseNameText = null;
      target.coursePriceText = null;
      target.totalPriceText = null;
      target.payTotalMoney = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // anonymous listeners, which capture target.
      backBtnView.setOnClickListener(null);
      backBtnView = null;
      aliPayLayoutView.setOnClickListener(null);
      aliPayLayoutView = null;
      weixinPayLayoutView.setOnClickListener(null);
      weixinPayLayoutView = null;
      couponLayoutView.setOnClickListener(null);
      couponLayoutView = null;
      payBtnView.setOnClickListener(null);
      payBtnView = null;

      // This is cleared last, and it is the null that the guard above checks.
      this.target = null;
    }
  }
}
