/*
 * Shows one reply in detail. onCreate inflates the detail layout, binds the views, sets the header
 * title and shows the back button. It then fills the views from the reply passed in the launching
 * intent under the extra key answerModel. If the intent, its extras or that reply is missing, the
 * remaining views keep their layout defaults. Otherwise the author name, content, a reformatted
 * time and an optional semicolon-separated image list are shown, while the topic title and answer
 * count views are hidden.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.ReplyModel;
import com.ixvatia.kj.zhixuebao.utils.DateUtils;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailActivity extends BaseActivity {

    @BindView(R.id.askIcon)
    ImageView askIcon;
    @BindView(R.id.topicTitle)
    TextView topicTitle;
    @BindView(R.id.topicTime)
    TextView topicTime;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.exitBtn1)
    Button exitBtn1;
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.setBtn)
    Button setBtn;
    @BindView(R.id.saoma)
    Button saoma;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.singedBtn)
    Button singedBtn;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout layoutNineGrid;
    @BindView(R.id.answerCountDesc)
    TextView answerCountDesc;
    @BindView(R.id.solveIcon)
    ImageView solveIcon;
    @BindView(R.id.topicLayout)
    RelativeLayout topicLayout;

    /**
     * Set only in initDate from the intent extras; stays null when no reply was passed.
     */
    ReplyModel.ReplyData.ReplyBean model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_detail_layout);
        // Must follow setContentView, since the bound views are looked up in the inflated content.
        // The view calls that follow depend on these fields being filled.
        ButterKnife.bind(this);
        questionNum.setText("回复详情");
        questionNum.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        setBackPage(backBtn);
        initDate();
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Bundle.get returns the raw extra, so a value of another type under this key throws
        // ClassCastException at the cast.
        model = (ReplyModel.ReplyData.ReplyBean) bundle.get("answerModel");


        if (model == null) {
            return;
        }
        // A null name or null content is replaced by an empty string before it reaches the views.
        String userName = model.getNickName() == null ? "" : model.getNickName();//用户名
        String content = model.getReplyContent() == null ? "" : model.getReplyContent();//内容

        String imgUrls = model.getReplyImgs();

        //回复数
        answerCountDesc.setVisibility(View.INVISIBLE);
        String dateTime = model.getCreateDate();//时间
        topicTitle.setVisibility(View.INVISIBLE);
        // The raw creation date is replaced by the result of DateUtils.CalculateTime; a null or
        // empty result becomes an empty string.
        dateTime = DateUtils.CalculateTime(dateTime);
        dateTime = dateTime == null || "".equals(dateTime) ? "" : dateTime;
        topicTime.setText(dateTime);
        tvContent.setText(model.getReplyContent() == null || "".equals(model.getReplyContent()) ? "" : model.getReplyContent());


        // Images are optional: a null or empty string skips the grid, leaving it as the layout
        // made it.
        if (imgUrls != null && !"".equals(imgUrls)) {
            // Example: "a.jpg;b.jpg" splits into two names, and each is prefixed with
            // MyConfig.VIDEO_PATH before the list goes to the grid. Trailing empty segments are
            // dropped by split, but an empty middle one, as in "a;;b", is kept.
            String[] urlList = imgUrls.split(";");
            List<String> fileList = new ArrayList<String>();
            if (urlList != null && urlList.length > 0) {
                for (int i = 0; i < urlList.length; i++) {
                    fileList.add(MyConfig.VIDEO_PATH + urlList[i]);
                }
                layoutNineGrid.setUrlList(fileList);
            }

        }
        tvUsername.setText(userName);
        // Sets the content text again after the username, with the same value set earlier, since
        // both paths turn null into an empty string.
        tvContent.setText(content);
    }
}
