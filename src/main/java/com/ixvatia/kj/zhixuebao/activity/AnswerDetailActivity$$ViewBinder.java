/*
 * Wires the views of an AnswerDetailActivity into its fields and later clears them. bind creates
 * an InnerUnbinder, whose constructor looks up seventeen view ids in source through the Finder and
 * stores each typed view on the target. unbind later sets those same fields to null. The unbinder
 * holds the target only until unbind runs, so a second call fails.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;

public class AnswerDetailActivity$$ViewBinder<T extends AnswerDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run eagerly inside the constructor, so every field is filled before this
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Generic over subclasses of the activity, so one binder serves any subtype with these fields.
   */
  protected static class InnerUnbinder<T extends AnswerDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source
                            ) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type throws, with the quoted
      // field name in the message. As a result, none of these fields is left null after binding.
      target.backBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
      target.exitBtn1 = finder.findRequiredViewAsType(source, R.id.exitBtn1, "field 'exitBtn1'", Button.class);
      target.questionNum = finder.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
      target.setBtn = finder.findRequiredViewAsType(source, R.id.setBtn, "field 'setBtn'", Button.class);
      target.saoma = finder.findRequiredViewAsType(source, R.id.saoma, "field 'saoma'", Button.class);
      target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
      target.singedBtn = finder.findRequiredViewAsType(source, R.id.singedBtn, "field 'singedBtn'", Button.class);
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
      target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
      target.topicTime = finder.findRequiredViewAsType(source, R.id.topicTime, "field 'topicTime'", TextView.class);
      target.askIcon = finder.findRequiredViewAsType(source, R.id.askIcon, "field 'askIcon'", ImageView.class);
      target.topicTitle = finder.findRequiredViewAsType(source, R.id.topicTitle, "field 'topicTitle'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.layoutNineGrid = finder.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'layoutNineGrid'", NineGridTestLayout.class);
      target.answerCountDesc = finder.findRequiredViewAsType(source, R.id.answerCountDesc, "field 'answerCountDesc'", TextView.class);
      target.solveIcon = finder.findRequiredViewAsType(source, R.id.solveIcon, "field 'solveIcon'", ImageView.class);
      target.topicLayout = finder.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so repeating it throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls the seventeen fields set in the constructor, so the activity no longer references
      // its views after unbinding.
      target.backBtn = null;
      target.exitBtn1 = null;
      target.questionNum = null;
      target.setBtn = null;
      target.saoma = null;
      target.btnSubmit = null;
      target.singedBtn = null;
      target.ivHead = null;
      target.tvUsername = null;
      target.topicTime = null;
      target.askIcon = null;
      target.topicTitle = null;
      target.tvContent = null;
      target.layoutNineGrid = null;
      target.answerCountDesc = null;
      target.solveIcon = null;
      target.topicLayout = null;

      // Clearing the target last releases the activity and makes the check above fire on any later
      // call.
      this.target = null;
    }
  }
}
