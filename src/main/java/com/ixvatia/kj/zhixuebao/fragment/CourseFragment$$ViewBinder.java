/*
 * Binds the four header and paging views of CourseFragment: the tab strip, the pager, the title
 * text and the back button. The InnerUnbinder constructor finds each one by id and assigns it to
 * the target. unbind sets all four back to null and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CourseFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout missing any of these ids fails during binding.
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabLayout'", TabLayout.class);
      target.vp_pager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.backBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.vp_pager = null;
      target.questionNum = null;
      target.backBtn = null;

      // Clearing the target here is what makes a later unbind throw instead of clearing fields
      // twice.
      this.target = null;
    }
  }
}
