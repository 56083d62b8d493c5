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
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayScoreActivity> implements Unbinder {
    protected T target;

    private View view2131296385;

    private View view2131296345;

    private View view2131296327;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.amountView = finder.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", AmountView.class);
      target.coursePriceText = finder.findRequiredViewAsType(source, R.id.coursePriceText, "field 'coursePriceText'", TextView.class);
      target.aliPaySelectImg = finder.findRequiredViewAsType(source, R.id.aliPaySelectImg, "field 'aliPaySelectImg'", ImageView.class);
      view2131296385 = finder.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'onClick'");
      target.buyBtn = finder.castView(view2131296385, R.id.buyBtn, "field 'buyBtn'");
      view2131296385.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.curText = finder.findRequiredViewAsType(source, R.id.curText, "field 'curText'", TextView.class);
      target.questioNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questioNum'", TextView.class);
      view2131296345 = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(view2131296345, R.id.backBtn, "field 'backBtn'");
      view2131296345.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view2131296327 = finder.findRequiredView(source, R.id.aliPayLayout, "method 'onClick'");
      view2131296327.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.amountView = null;
      target.coursePriceText = null;
      target.aliPaySelectImg = null;
      target.buyBtn = null;
      target.curText = null;
      target.questioNum = null;
      target.backBtn = null;

      view2131296385.setOnClickListener(null);
      view2131296385 = null;
      view2131296345.setOnClickListener(null);
      view2131296345 = null;
      view2131296327.setOnClickListener(null);
      view2131296327 = null;

      this.target = null;
    }
  }
}
