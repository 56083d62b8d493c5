/*
 * Wires QuestionFragment's view fields to views looked up by id in a source and attaches click
 * listeners that forward to the fragment's two onViewClicked methods. bind does no lookups itself;
 * the InnerUnbinder constructor does them all and keeps the target plus the four clickable views,
 * so unbind can null the fields, detach the listeners and finally drop the target, after which a
 * second unbind throws.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionFragment> implements Unbinder {
    protected T target;

    /**
     * These four views are kept here because unbind nulls the fragment's fields first and still
     * needs a reference to remove each click listener.
     */
    private View faTieImgView;

    private View tlTabView;

    private View vpPagerView;

    private View messageBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws IllegalStateException when the id is absent from the source or
      // the view is not of the requested class, so the inflated layout must contain all twelve
      // ids.
      target.backBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
      target.exitBtn1 = finder.findRequiredViewAsType(source, R.id.exitBtn1, "field 'exitBtn1'", Button.class);
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.setBtn = finder.findRequiredViewAsType(source, R.id.setBtn, "field 'setBtn'", Button.class);
      target.saoma = finder.findRequiredViewAsType(source, R.id.saoma, "field 'saoma'", Button.class);
      target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
      target.singedBtn = finder.findRequiredViewAsType(source, R.id.singedBtn, "field 'singedBtn'", Button.class);
      // For the clickable views, the view is fetched untyped, cast into the field and then given a
      // listener; the description string only feeds the error message.
      view = finder.findRequiredView(source, R.id.faTieImg, "field 'faTieImg' and method 'onViewClicked'");
      target.faTieImg = finder.castView(view, R.id.faTieImg, "field 'faTieImg'");
      faTieImgView = view;
      // DebouncingOnClickListener ignores a click that follows too quickly on an earlier one, then
      // calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // faTieImg goes to the no-argument overload, while the other three pass the clicked view
          // so the fragment can branch on its id.
          target.onViewClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab' and method 'onViewClicked'");
      target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
      tlTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tabLine = finder.findRequiredViewAsType(source, R.id.tabLine, "field 'tabLine'", TextView.class);
      view = finder.findRequiredView(source, R.id.vp_pager, "field 'vpPager' and method 'onViewClicked'");
      target.vpPager = finder.castView(view, R.id.vp_pager, "field 'vpPager'");
      vpPagerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.messageBtn, "field 'messageBtn' and method 'onViewClicked'");
      target.messageBtn = finder.castView(view, R.id.messageBtn, "field 'messageBtn'");
      messageBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Once these fields are null, any later use of them in the fragment sees null.
      target.backBtn = null;
      target.exitBtn1 = null;
      target.questionNum = null;
      target.setBtn = null;
      target.saoma = null;
      target.btnSubmit = null;
      target.singedBtn = null;
      target.faTieImg = null;
      target.tlTab = null;
      target.tabLine = null;
      target.vpPager = null;
      target.messageBtn = null;

      faTieImgView.setOnClickListener(null);
      faTieImgView = null;
      tlTabView.setOnClickListener(null);
      tlTabView = null;
      vpPagerView.setOnClickListener(null);
      vpPagerView = null;
      messageBtnView.setOnClickListener(null);
      messageBtnView = null;

      this.target = null;
    }
  }
}
