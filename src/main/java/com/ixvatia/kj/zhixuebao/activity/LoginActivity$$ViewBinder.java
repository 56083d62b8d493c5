/*
 * Binds the login screen's views to LoginActivity fields and sends clicks from six views to its
 * single onClick method, then undoes all of it on unbind. bind only creates an InnerUnbinder,
 * whose constructor does the work: it looks up each id in source through the Finder, assigns
 * clearBtn, phoneEdit, pwdEdit and is_visible on the target, and attaches a click listener that
 * forwards to target.onClick. The unbinder keeps every view that got a listener so that unbind can
 * detach them. unbind works once; a second call throws.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen right away in the constructor, so the target's fields
    // are set when this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * The six View fields hold every view that got a listener, including backBtn, newLoginBtn,
     * registText and findPwdText, which have no target field, so unbind can still reach them.
     */
    private View clearBtnView;

    private View isVisibleView;

    private View backBtnView;

    private View newLoginBtnView;

    private View registTextView;

    private View findPwdTextView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is not in source; the description string names the field
      // and method for that error message.
      view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
      target.clearBtn = finder.castView(view, R.id.clearBtn, "field 'clearBtn'");
      clearBtnView = view;
      // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
      // onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      // phoneEdit and pwdEdit get a field but no listener, so they are not kept for unbind.
      target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
      target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.is_visible, "field 'is_visible' and method 'onClick'");
      target.is_visible = finder.castView(view, R.id.is_visible, "field 'is_visible'");
      isVisibleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
      backBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.newLoginBtn, "method 'onClick'");
      newLoginBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.registText, "method 'onClick'");
      registTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.findPwdText, "method 'onClick'");
      findPwdTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; this guard makes a second call fail instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.clearBtn = null;
      target.phoneEdit = null;
      target.pwdEdit = null;
      target.is_visible = null;

      clearBtnView.setOnClickListener(null);
      clearBtnView = null;
      isVisibleView.setOnClickListener(null);
      isVisibleView = null;
      backBtnView.setOnClickListener(null);
      backBtnView = null;
      newLoginBtnView.setOnClickListener(null);
      newLoginBtnView = null;
      registTextView.setOnClickListener(null);
      registTextView = null;
      findPwdTextView.setOnClickListener(null);
      findPwdTextView = null;
      // Clearing target last arms the guard above for any later call.
      this.target = null;
    }
  }
}
