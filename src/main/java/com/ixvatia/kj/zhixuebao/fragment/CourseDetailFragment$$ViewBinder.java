/*
 * Binds the course-detail image view for CourseDetailFragment. bind builds an InnerUnbinder, whose
 * constructor finds the image view in source and stores it in the target's field. unbind clears
 * that field and the target reference, so a second unbind throws.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class CourseDetailFragment$$ViewBinder<T extends CourseDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CourseDetailFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Being a required lookup, a layout without this id fails here, with a message naming the
      // field.
      target.courseDetailImg = finder.findRequiredViewAsType(source, R.id.courseDetailImg, "field 'courseDetailImg'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second unbind, because the first one nulls this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.courseDetailImg = null;

      this.target = null;
    }
  }
}
