/*
 * Copies the views of the fragment's layout into the fragment's fields and sends clicks on the
 * saoma button to its onClick. bind only builds an InnerUnbinder, whose constructor does every
 * lookup. The unbinder keeps the target and the saoma view so that unbind can later null those
 * fields and remove the listener.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class BaoMingFragment$$ViewBinder<T extends BaoMingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaoMingFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.saoma because unbind nulls that field first and still needs the view
     * to remove the listener.
     */
    private View saomaView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.schoolRecycle = finder.findRequiredViewAsType(source, R.id.schoolRecycle, "field 'schoolRecycle'", RecyclerView.class);
      // A single lookup serves both the field and the click listener. The description string names
      // both so that a missing id gives a clear error.
      view = finder.findRequiredView(source, R.id.saoma, "field 'saoma' and method 'onClick'");
      target.saoma = finder.castView(view, R.id.saoma, "field 'saoma'");
      saomaView = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks before passing the click to
      // the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.transLayout = finder.findRequiredViewAsType(source, R.id.transLayout, "field 'transLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.questionNum = null;
      target.schoolRecycle = null;
      target.saoma = null;
      target.transLayout = null;

      saomaView.setOnClickListener(null);
      saomaView = null;

      this.target = null;
    }
  }
}
