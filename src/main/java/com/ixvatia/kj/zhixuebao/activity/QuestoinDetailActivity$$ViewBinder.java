/*
 * Binds the views of the question detail screen to the fields of a QuestoinDetailActivity and
 * wires its two clickable views, then undoes all of it on request. bind creates an InnerUnbinder,
 * whose constructor looks up each view by id in source and stores it in the matching target field.
 * The back button and the reply text also get click listeners that forward to
 * target.onViewClicked. unbind clears every field and listener and may run only once for each
 * bind.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;

public class QuestoinDetailActivity$$ViewBinder<T extends QuestoinDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new InnerUnbinder that does all the binding in its constructor, so the
    // returned object is the only way to undo that particular binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestoinDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The back button view is kept here as well as in the target field, because unbind nulls the
     * target fields first and still needs this view to remove its listener.
     */
    private View backBtnClick;

    private View replyTextClick;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is used in the error that the finder raises when the id is missing
      // from source, so it names both the field and the click method that depend on this view.
      view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
      target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
      backBtnClick = view;
      // The debouncing listener filters out repeated clicks before doClick runs, so onViewClicked
      // is not called several times for one rapid burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // From here on, views without listeners are looked up by id and checked against the given
      // class, with no extra reference kept in the unbinder.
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
      target.topicLayout = finder.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", RelativeLayout.class);
      target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
      target.textDesc = finder.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", TextView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.mRecycle = finder.findRequiredViewAsType(source, R.id.mRecycle, "field 'mRecycle'", RecyclerView.class);
      target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
      // The reply text is bound in the same way as the back button, and both forward to
      // onViewClicked, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.replyText, "field 'replyText' and method 'onViewClicked'");
      target.replyText = finder.castView(view, R.id.replyText, "field 'replyText'");
      replyTextClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.replayLayout = finder.findRequiredViewAsType(source, R.id.replayLayout, "field 'replayLayout'", RelativeLayout.class);
      target.solveIcon = finder.findRequiredViewAsType(source, R.id.solveIcon, "field 'solveIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call fails here instead of
      // touching views that have already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to the views, so no view is reached
      // through the target after unbinding.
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
      target.topicLayout = null;
      target.line = null;
      target.textDesc = null;
      target.refreshLayout = null;
      target.mRecycle = null;
      target.line1 = null;
      target.replyText = null;
      target.replayLayout = null;
      target.solveIcon = null;

      // Listeners are removed through the saved views because the target fields pointing to the
      // same views were already cleared above.
      backBtnClick.setOnClickListener(null);
      backBtnClick = null;
      replyTextClick.setOnClickListener(null);
      replyTextClick = null;

      this.target = null;
    }
  }
}
