/*
 * Attaches the registration screen's views to the fields of a RegistActivity and sends their
 * clicks to its single onClick method, then detaches them. bind creates an InnerUnbinder, and its
 * constructor does all the work: it looks up each view by id in source, stores it in the
 * activity's field, and adds a click listener. unbind clears those fields and listeners and then
 * clears the target, so a second unbind call throws.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

/**
 * ButterKnife entry point for RegistActivity and its subclasses; it holds no state of its own, and
 * each bind call returns a fresh InnerUnbinder.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns one binding between a target and its views until unbind is called.
   */
  protected static class InnerUnbinder<T extends RegistActivity> implements Unbinder {
    /**
     * Also serves as the "still bound" flag: unbind sets it to null, and the check at the top of
     * unbind relies on that.
     */
    protected T target;

    /**
     * Each listener-bearing view is also kept here, so unbind can remove its listener even though
     * the target's fields are nulled first.
     */
    private View clearBtnBinding;

    private View sendSmsBtnBinding;

    private View registBtnBinding;

    private View isVisible1Binding;

    private View isVisibleBinding;

    private View xieyiTexBinding;

    private View backBtnBinding;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The "required" lookups fail with an exception if the id is missing from source or has the
      // wrong type; the description string names the field in that error.
      target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
      target.confirmPwdEdit = finder.findRequiredViewAsType(source, R.id.confirmPwdEdit, "field 'confirmPwdEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
      target.clearBtn = finder.castView(view, R.id.clearBtn, "field 'clearBtn'");
      clearBtnBinding = view;
      // The debouncing listener drops a click that arrives while an earlier click is still being
      // handled, so rapid taps do not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sendSmsBtn, "field 'sendSmsBtn' and method 'onClick'");
      target.sendSmsBtn = finder.castView(view, R.id.sendSmsBtn, "field 'sendSmsBtn'");
      sendSmsBtnBinding = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.registBtn, "field 'registBtn' and method 'onClick'");
      target.registBtn = finder.castView(view, R.id.registBtn, "field 'registBtn'");
      registBtnBinding = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.smsEdit = finder.findRequiredViewAsType(source, R.id.smsEdit, "field 'smsEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.is_visible1, "field 'is_visible1' and method 'onClick'");
      target.is_visible1 = finder.castView(view, R.id.is_visible1, "field 'is_visible1'");
      isVisible1Binding = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.is_visible, "field 'is_visible' and method 'onClick'");
      target.is_visible = finder.castView(view, R.id.is_visible, "field 'is_visible'");
      isVisibleBinding = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.xieyiTex, "field 'xieyiTex' and method 'onClick'");
      target.xieyiTex = finder.castView(view, R.id.xieyiTex, "field 'xieyiTex'");
      xieyiTexBinding = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // backBtn only has a click handler and no field on the target, so only its view is kept.
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnBinding = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of calling setOnClickListener on binding fields that
      // are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.phoneEdit = null;
      target.pwdEdit = null;
      target.confirmPwdEdit = null;
      target.clearBtn = null;
      target.sendSmsBtn = null;
      target.registBtn = null;
      target.smsEdit = null;
      target.is_visible1 = null;
      target.is_visible = null;
      target.xieyiTex = null;

      // Removing the listeners ensures the views no longer call into the target after this point.
      clearBtnBinding.setOnClickListener(null);
      clearBtnBinding = null;
      sendSmsBtnBinding.setOnClickListener(null);
      sendSmsBtnBinding = null;
      registBtnBinding.setOnClickListener(null);
      registBtnBinding = null;
      isVisible1Binding.setOnClickListener(null);
      isVisible1Binding = null;
      isVisibleBinding.setOnClickListener(null);
      isVisibleBinding = null;
      xieyiTexBinding.setOnClickListener(null);
      xieyiTexBinding = null;
      backBtnBinding.setOnClickListener(null);
      backBtnBinding = null;

      this.target = null;
    }
  }
}
