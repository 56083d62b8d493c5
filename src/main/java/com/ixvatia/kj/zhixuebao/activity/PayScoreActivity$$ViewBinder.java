/*
 * Connects a PayScoreActivity to its layout: the constructor looks up each required view in source
 * and stores it in the activity's fields. It also sends clicks on the buy button, back button and
 * Alipay row to the activity's onClick. unbind undoes all of this and may run only once after
 * binding; a second call throws.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.widgets.AmountView;

public class PayScoreActivity$$ViewBinder<T extends PayScoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the returned object's constructor, so the views must already exist in
    // source when this is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayScoreActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.buyBtn so unbind can still detach the listener after the activity
     * field has been cleared.
     */
    private View buyBtnView;

    private View backBtnView;

    /**
     * The Alipay row has no field in the activity; this reference exists only so its click
     * listener can be removed later.
     */
    private View aliPayLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the id is absent from source or the view is not of the given class; the
      // description string names the field in that error.
      target.amountView = finder.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", AmountView.class);
      target.coursePriceText = finder.findRequiredViewAsType(source, R.id.coursePriceText, "field 'coursePriceText'", TextView.class);
      target.aliPaySelectImg = finder.findRequiredViewAsType(source, R.id.aliPaySelectImg, "field 'aliPaySelectImg'", ImageView.class);
      buyBtnView = finder.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'onClick'");
      target.buyBtn = finder.castView(buyBtnView, R.id.buyBtn, "field 'buyBtn'");
      // The debouncing listener drops further clicks until the first one has been delivered, so a
      // quick double tap on buy reaches onClick once.
      buyBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.curText = finder.findRequiredViewAsType(source, R.id.curText, "field 'curText'", TextView.class);
      target.questioNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questioNum'", TextView.class);
      backBtnView = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(backBtnView, R.id.backBtn, "field 'backBtn'");
      backBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      aliPayLayoutView = finder.findRequiredView(source, R.id.aliPayLayout, "method 'onClick'");
      aliPayLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled as the last step of unbind, so a null here marks an earlier unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.amountView = null;
      target.coursePriceText = null;
      target.aliPaySelectImg = null;
      target.buyBtn = null;
      target.curText = null;
      target.questioNum = null;
      target.backBtn = null;

      buyBtnView.setOnClickListener(null);
      buyBtnView = null;
      backBtnView.setOnClickListener(null);
      backBtnView = null;
      aliPayLayoutView.setOnClickListener(null);
      aliPayLayoutView = null;

      this.target = null;
    }
  }
}
