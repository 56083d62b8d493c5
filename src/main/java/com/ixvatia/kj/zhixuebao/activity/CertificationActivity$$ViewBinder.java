/*
 * Connects the certification screen's views to the activity's fields and sends clicks on the back
 * and OK buttons to the activity's onClick. bind creates an InnerUnbinder, and that constructor
 * does every lookup and listener setup at once. The unbinder keeps the two clickable views so that
 * unbind can detach their listeners after it has nulled the activity's fields. unbind works once
 * per binding; a second call throws.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All binding work happens inside this constructor, so the returned Unbinder is the only
        // handle for releasing the views later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CertificationActivity> implements Unbinder {
        protected T target;

        /**
         * The clickable views are kept here, apart from the target's fields, so that unbind can
         * still reach them to remove their listeners after those fields are nulled.
         */
        private View backBtnView;

        private View okBtnView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // These are required lookups, so a layout that lacks one of these ids makes binding
            // fail instead of leaving a field null.
            target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
            target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
            backBtnView = view;
            // The debouncing listener filters rapid repeat taps, so a double tap on OK does not
            // reach onClick twice in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Both buttons forward to the same onClick, which tells them apart by view id.
                    target.onClick(p0);
                }
            });
            target.realNameEdit = finder.findRequiredViewAsType(source, R.id.realNameEdit, "field 'realNameEdit'", EditText.class);
            target.idCardEdit = finder.findRequiredViewAsType(source, R.id.idCardEdit, "field 'idCardEdit'", EditText.class);
            target.accountCard = finder.findRequiredViewAsType(source, R.id.accountCard, "field 'accountCard'", EditText.class);
            target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
            view = finder.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
            target.okBtn = finder.castView(view, R.id.okBtn, "field 'okBtn'");
            okBtnView = view;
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
            // target is cleared as the last step, so this check turns a second unbind into an
            // exception rather than a NullPointerException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.questionNum = null;
            target.backBtn = null;
            target.realNameEdit = null;
            target.idCardEdit = null;
            target.accountCard = null;
            target.phoneEdit = null;
            target.okBtn = null;

            // The listeners are detached so that the views no longer hold the anonymous classes
            // that reference the activity.
            backBtnView.setOnClickListener(null);
            backBtnView = null;
            okBtnView.setOnClickListener(null);
            okBtnView = null;

            this.target = null;
        }
    }
}
