/*
 * Connects the password-reset screen's views to the activity and sends clicks from six views to
 * its single onClick: clear, send code, submit, the two eye toggles and back. Each clickable view
 * gets its own debouncing listener and is kept in a field so that unbind can detach it. The back
 * button is looked up only for its click and is never stored on the activity. unbind nulls the ten
 * activity fields, removes all six listeners and then clears target, so a second call throws.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FindPwdActivity> implements Unbinder {
        protected T target;

        /**
         * These references exist only so that unbind can remove the click listeners. They are
         * separate from the activity's fields, which unbind nulls first.
         */
        private View clearBtnView;

        private View registBtnView;

        private View sendSmsBtnView;

        private View isVisible1View;

        private View isVisibleView;

        private View backBtnView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Required lookups fail binding when the layout lacks the id, so the activity can use
            // these edits without null checks.
            target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
            target.pwdEdit = finder.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
            target.confirmPwdEdit = finder.findRequiredViewAsType(source, R.id.confirmPwdEdit, "field 'confirmPwdEdit'", EditText.class);
            View view;
            // Each clickable view is looked up once, cast into the activity's field, remembered
            // here and given a listener that forwards to onClick.
            view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
            target.clearBtn = finder.castView(view, R.id.clearBtn, "field 'clearBtn'");
            clearBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.sendSmsBtn, "field 'sendSmsBtn' and method 'onClick'");
            target.sendSmsBtn = finder.castView(view, R.id.sendSmsBtn, "field 'sendSmsBtn'");
            sendSmsBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.registBtn, "field 'registBtn' and method 'onClick'");
            target.registBtn = finder.castView(view, R.id.registBtn, "field 'registBtn'");
            registBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.smsEdit = finder.findRequiredViewAsType(source, R.id.smsEdit, "field 'smsEdit'", EditText.class);
            // The layout id is is_visible1, and its field on the activity keeps the same name.
            view = finder.findRequiredView(source, R.id.is_visible1, "field 'is_visible1' and method 'onClick'");
            target.is_visible1 = finder.castView(view, R.id.is_visible1, "field 'is_visible1'");
            isVisible1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.is_visible, "field 'is_visible' and method 'onClick'");
            target.is_visible = finder.castView(view, R.id.is_visible, "field 'is_visible'");
            isVisibleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.titleDesc = finder.findRequiredViewAsType(source, R.id.titleDesc, "field 'titleDesc'", TextView.class);
            // The back button only needs a click handler, so no activity field is assigned. Only
            // backBtnView keeps it for unbind.
            view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
            backBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so calling it twice fails here.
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
            target.titleDesc = null;

            // Removing the listeners drops the anonymous classes that hold the activity, as well
            // as the views' link to it.
            clearBtnView.setOnClickListener(null);
            clearBtnView = null;
            sendSmsBtnView.setOnClickListener(null);
            sendSmsBtnView = null;
            registBtnView.setOnClickListener(null);
            registBtnView = null;
            isVisible1View.setOnClickListener(null);
            isVisible1View = null;
            isVisibleView.setOnClickListener(null);
            isVisibleView = null;
            backBtnView.setOnClickListener(null);
            backBtnView = null;

            this.target = null;
        }
    }
}
