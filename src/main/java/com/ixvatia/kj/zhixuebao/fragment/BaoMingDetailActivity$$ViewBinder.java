/*
 * Binds the views of BaoMingDetailActivity to its fields and wires its clicks. bind creates an
 * InnerUnbinder, whose constructor looks up seven typed views plus tuijianButton through the
 * Finder and stores them in the activity's fields. It also attaches debounced click listeners to
 * four views, and each listener forwards to target.onClick. unbind undoes this: it nulls the
 * activity fields, detaches the listeners and drops the target. It can run only once.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.youth.banner.Banner;
import com.ixvatia.kj.zhixuebao.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BaoMingDetailActivity$$ViewBinder<T extends BaoMingDetailActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the four clicked views so that unbind can reach them after binding.
     */
    protected static class InnerUnbinder<T extends BaoMingDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Views held only so unbind can clear their click listeners; backBtn, contactPhoneLayout
         * and baomingBtn have no activity field.
         */
        private View tuijianButtonView;

        private View backBtnView;

        private View contactPhoneLayoutView;

        private View baomingBtnView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each clicked view in turn, and copied into its own field before it is
            // overwritten.
            View view;
            // findRequiredViewAsType throws if the id is missing from source. The quoted
            // description is only used in that error.
            target.flowLayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowLayout'", TagFlowLayout.class);
            target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
            target.jiajieDetail = finder.findRequiredViewAsType(source, R.id.jiajieDetail, "field 'jiajieDetail'", TextView.class);
            target.addressText = finder.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
            target.courserDecrition = finder.findRequiredViewAsType(source, R.id.courseDecription, "field 'courserDecrition'", TextView.class);
            target.nameEdit = finder.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
            target.couponDesc = finder.findRequiredViewAsType(source, R.id.couponDesc, "field 'couponDesc'", TextView.class);
            // tuijianButton is both a field and a click target, so it is found once as a plain
            // View and then cast for the field.
            view = finder.findRequiredView(source, R.id.tuijianButton, "field 'tuijianButton' and method 'onClick'");
            target.tuijianButton = finder.castView(view, R.id.tuijianButton, "field 'tuijianButton'");
            tuijianButtonView = view;
            // The debounced listener passes the clicked view to target.onClick, which tells the
            // four views apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
            backBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.contactPhoneLayout, "method 'onClick'");
            contactPhoneLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.baomingBtn, "method 'onClick'");
            baomingBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.flowLayout = null;
            target.banner = null;
            target.jiajieDetail = null;
            target.addressText = null;
            target.courserDecrition = null;
            target.nameEdit = null;
            target.couponDesc = null;
            target.tuijianButton = null;

            // Removing the listeners breaks the link from each view back to the target held by the
            // anonymous listener.
            tuijianButtonView.setOnClickListener(null);
            tuijianButtonView = null;
            backBtnView.setOnClickListener(null);
            backBtnView = null;
            contactPhoneLayoutView.setOnClickListener(null);
            contactPhoneLayoutView = null;
            baomingBtnView.setOnClickListener(null);
            baomingBtnView = null;

            // Cleared last, so the null check above marks this unbinder as spent.
            this.target = null;
        }
    }
}
