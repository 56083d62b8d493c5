/*
 * Connects a RecommndCodeActivity to its layout: the constructor finds six required views in
 * source and stores them in the activity's fields. Only the back button gets a click listener,
 * which forwards to onClick. unbind clears the fields and that listener, and throws if it is
 * called a second time.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class RecommndCodeActivity$$ViewBinder<T extends RecommndCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommndCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listener after the activity field has been nulled.
     */
    private View backBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or a wrong type makes the lookup throw, so the layout must contain every id
      // bound here.
      backBtnView = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
      target.backBtn = finder.castView(backBtnView, R.id.backBtn, "field 'backBtn'");
      backBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.nameText = finder.findRequiredViewAsType(source, R.id.scoolName, "field 'nameText'", TextView.class);
      target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
      // createZxBtn is bound as a field only; this binder attaches no listener to it.
      target.createZxBtn = finder.findRequiredViewAsType(source, R.id.createZxBtn, "field 'createZxBtn'", Button.class);
      target.baomingCodeImg = finder.findRequiredViewAsType(source, R.id.baomingCodeImg, "field 'baomingCodeImg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is set to null as the last step, so a non-null value means the bindings are
      // still live.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backBtn = null;
      target.questionNum = null;
      target.nameText = null;
      target.mFlowLayout = null;
      target.createZxBtn = null;
      target.baomingCodeImg = null;

      backBtnView.setOnClickListener(null);
      backBtnView = null;

      this.target = null;
    }
  }
}
