/*
 * Shows one question topic, passed in as an intent extra, together with a paged list of its
 * replies, and lets the user like, accept or delete replies and open the reply screen. onCreate
 * binds the views and builds the adapter, initDate fills the header from the topic, and onResume,
 * refresh and load-more all call loadReplays, which asks TopicPresenter for a page. Every
 * presenter result comes back through oprationOk, which uses taskType to choose what to update.
 * Click handlers save the chosen reply in replyId and currModel before calling the presenter, and
 * the like and accept branches of oprationOk read them back. solveStatus, which starts from the
 * topic and is raised to 1 by a successful accept, blocks further accepts and sets the code posted
 * to EventBus when the screen closes.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.ReplyModel;
import com.ixvatia.kj.zhixuebao.data.model.TopicModel;
import com.ixvatia.kj.zhixuebao.data.presenter.TopicPresenter;
import com.ixvatia.kj.zhixuebao.data.view.TopicView;
import com.ixvatia.kj.zhixuebao.utils.DateUtils;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem2Decoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestoinDetailActivity extends BaseActivity implements TopicView,
        OnRefreshListener,
        OnRefreshLoadMoreListener {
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
    @BindView(R.id.topicTime)
    TextView topicTime;
    @BindView(R.id.askIcon)
    ImageView askIcon;
    @BindView(R.id.topicTitle)
    TextView topicTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout layoutNineGrid;
    @BindView(R.id.answerCountDesc)
    TextView answerCountDesc;
    @BindView(R.id.topicLayout)
    RelativeLayout topicLayout;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.textDesc)
    TextView textDesc;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mRecycle)
    RecyclerView mRecycle;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.replyText)
    TextView replyText;
    @BindView(R.id.replayLayout)
    RelativeLayout replayLayout;
    @BindView(R.id.solveIcon)
    ImageView solveIcon;


    /**
     * Starts as the topic's count and is replaced by the server's count each time a reply page
     * arrives.
     */
    private int answerCount;
    /**
     * Read once in onCreate and compared in the adapter to decide whether each reply shows its
     * delete button.
     */
    private String userPhone;
    private Context mContext;
    private TopicPresenter topicPresenter;
    /**
     * One-based page number of the latest reply request; onResume, onRefresh and a successful
     * delete reset it to 1, and onLoadMore raises it before it asks for the next page.
     */
    private int pageNo = 1;
    /**
     * The same list instance is handed to mAdapter, so it is changed in place (cleared or appended
     * to) and then the adapter is notified, never swapped for a new list.
     */
    private List<ReplyModel.ReplyData.ReplyBean> replyBeanList;
    private UniversalAdapter<ReplyModel.ReplyData.ReplyBean> mAdapter;
    private TopicModel.TopicDate.ListBean model;
    private String topicUuid;
    private String topicUser;
    /**
     * topicId and delType are passed to deleTopic unchanged, because nothing in this class
     * reassigns them; only delReplyId is set, by the delete button.
     */
    private int topicId = 0;
    private int delType = 2;
    private int delReplyId = 0;
    /**
     * 0 means the topic is not solved; any other value counts as solved when the back event code
     * is chosen, and the accept guards look for exactly 1.
     */
    private int solveStatus;
    private String userUuid;
    /**
     * replyId and currModel are set by a click handler just before a like or accept request, and
     * the matching oprationOk branch uses currModel to update that reply in the list.
     */
    private String replyId;
    private ReplyModel.ReplyData.ReplyBean currModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binder looks up every
        // field's view by id in it.
        setContentView(R.layout.topic_detail_layout);
        ButterKnife.bind(this);
        mContext = this;
        userPhone = PreferencesUtil.readPreferences(mContext, "user", "phone");
        topicPresenter = new TopicPresenter(this);
        addPresents(topicPresenter);

        questionNum.setText("问题详情");
        replyBeanList = new ArrayList<>();
        questionNum.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        layoutNineGrid.setIsShowAll(false);
        layoutNineGrid.setSpacing(5f);
        // A vertical linear layout lists the replies one under another, with a divider decoration
        // between them.
        mRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycle.setItemAnimator(new DefaultItemAnimator());
        mRecycle.addItemDecoration(new SimpleDividerItem2Decoration(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // No replies are requested here; initDate only stores topicUuid, and onResume, which runs
        // after onCreate, starts the first page load.
        initAdapter();
        initDate();

    }


    /**
     * 对回帖进行点赞
     */
    private void dianZan() {
        // Callers must set replyId first; userUuid is the signed-in user read in initDate, and the
        // result arrives in oprationOk.
        topicPresenter.dianZan(replyId, userUuid);
    }

    /**
     * 采纳回帖
     */
    private void acceptAnswer() {
        // Callers set replyId and currModel first, so the success branch in oprationOk can mark
        // currModel as adopted.
        topicPresenter.acceptAnswer(replyId);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down event is handled, so the event is posted and the screen closed once
        // per press rather than again on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MessageEvent messageEvent = new MessageEvent();
            // Back here and the back button post the same code, so the screen that listens can
            // update this topic's solved state when the user leaves.
            if (this.solveStatus == 0) {
                messageEvent.setCode("101");  //没有被解决
            } else {
                messageEvent.setCode("102");  //已被解决
            }
            EventBus.getDefault().post(messageEvent);
            finish();
            // Returning true consumes the back key, so the default back handling does not run a
            // second finish.
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    private void initDate() {
        // userUuid is read before the extras are checked, so the login checks in the click
        // handlers see the real value even when no topic was passed.
        userUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        Bundle bundle = getIntent().getExtras();
        // Returning early leaves topicUuid null, which makes onResume skip loading and makes the
        // reply text show a toast instead of opening the reply screen.
        if (bundle == null) {
            return;
        }
        model = (TopicModel.TopicDate.ListBean) bundle.get("topicModel");
        if (model == null) {
            return;
        }
        answerCount = model.getAnswerCount();
        String nickName = model.getNickName() == null ? "" : model.getNickName();
        String content = model.getTopicContent() == null ? "" : model.getTopicContent();
        String topicImgs = model.getTopicImgs();
        // For example, an answer count of 4 shows as "4 个回答".
        answerCountDesc.setText(answerCount + " 个回答");
        String creatDate = model.getCreateDate();
        topicTitle.setText(model.getTopicTitle());
        String caluTime = DateUtils.CalculateTime(creatDate);
        // Null and empty results of CalculateTime both show as an empty string.
        topicTime.setText(caluTime == null || "".equals(caluTime) ? "" : caluTime);
        tvContent.setText(model.getTopicContent() == null || "".equals(model.getTopicContent()) ? "" :
                model.getTopicContent());
        // For example, "a.jpg;b.jpg" is split into two names, and each one is prefixed with
        // MyConfig.VIDEO_PATH before the list goes to the nine-grid layout.
        if (topicImgs != null && !"".equals(topicImgs)) {
            String[] imgNames = topicImgs.split(";");
            List<String> imgList = new ArrayList<>();
            if (imgNames != null && imgNames.length > 0) {
                for (int i = 0; i < imgNames.length; i++) {
                    imgList.add(MyConfig.VIDEO_PATH + imgNames[i]);
                }
                layoutNineGrid.setUrlList(imgList);
            }
        }


        tvUsername.setText(nickName);
        tvContent.setText(content);
        topicUuid = model.getUuid();
        topicUser = model.getTopicUser();
        solveStatus = model.getSolveStatus();

        // The topic author is compared with the signed-in user's uuid, so a user who is not logged
        // in (null uuid) still sees the reply area.
        if (model.getTopicUser() != null && model.getTopicUser().equals(userUuid)) {

            //如果是本人就不能进行回复
            replayLayout.setVisibility(View.GONE);
        }

        // The icon is only made visible here and never hidden, since the layout sets its starting
        // state.
        if (solveStatus == 1) {
            //评论已被采纳
            solveIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also runs when the user comes back from the reply or answer screens,
        // the list is reloaded from page 1 each time the screen returns to the front.
        if (topicUuid == null || "".equals(topicUuid)) {
            return;
        }
        pageNo = 1;
        loadReplays();
    }

    private void delDate() {
        // The answer to this request is handled in the delete branch of oprationOk, which reloads
        // page 1 when it succeeds.
        topicPresenter.deleTopic(delReplyId, topicId, delType);
    }

    private void loadReplays() {
        // On page 1 the old replies are dropped before the request is sent, but the adapter is
        // only notified when the response is handled in oprationOk.
        if (pageNo == 1 && replyBeanList != null && replyBeanList.size() > 0) {
            replyBeanList.clear();
        }
        topicPresenter.replys(topicUuid, String.valueOf(pageNo));
    }

    private void initAdapter() {
        // The adapter keeps a reference to replyBeanList, so every later change to that list must
        // be followed by a notify call to show up.
        mAdapter = new UniversalAdapter<ReplyModel.ReplyData.ReplyBean>(mContext, replyBeanList,
                R.layout.activity_reply_item) {
            @Override
            public void convert(ViewHolder holder, final ReplyModel.ReplyData.ReplyBean model) {
                // A null bean binds nothing, so a recycled row would keep the content of whatever
                // reply it showed before.
                if (model != null) {
                    TextView tv_username = holder.getTextView(R.id.tv_username);
                    TextView tv_content = holder.getTextView(R.id.tv_content);
                    TextView topicTime = holder.getTextView(R.id.topicTime);
                    Button delText = holder.getView(R.id.delText);
                    RelativeLayout quesLayout = holder.getView(R.id.quesLayout);
                    RelativeLayout topicLayout = holder.getView(R.id.topicLayout);
                    LinearLayout dianZanLayout = holder.getView(R.id.dianZanLayout);
                    ImageView headImg = holder.getImgView(R.id.iv_head);
                    ImageView dianZanBtn = holder.getImgView(R.id.dianZanBtn);
                    ImageView acceptBtn = holder.getImgView(R.id.acceptBtn);
                    TextView acceptDesc = holder.getView(R.id.acceptDesc);
                    final NineGridTestLayout layout_nine_grid = holder.getView(R.id.layout_nine_grid);
                    TextView zanDesc = holder.getView(R.id.zanDesc);
                    layout_nine_grid.setIsShowAll(false);
                    layout_nine_grid.setSpacing(5f);
                    String nickName = model.getNickName() == null ? "" : model.getNickName();
                    String content = model.getReplyContent() == null ? "" : model.getReplyContent();
                    String replyImgs = model.getReplyImgs();
                    String caluTime = DateUtils.CalculateTime(model.getCreateDate());
                    topicTime.setText(caluTime == null || "".equals(caluTime) ? "" : caluTime);
                    tv_content.setText(model.getReplyContent() == null ||
                            "".equals(model.getReplyContent()) ? "" : model.getReplyContent());

                    // 只有管理员账号可以删除回复
                    if ("10000000000".equals(userPhone)) {

                        delText.setVisibility(View.VISIBLE);
                    } else {
                        delText.setVisibility(View.GONE);
                    }

                    // The icon and label are set in both branches because rows are recycled and
                    // must not keep another reply's state.
                    if (model.getIsAdopt() == 1) {
                        //已采纳
                        acceptBtn.setImageResource(R.drawable.accept);
                        acceptDesc.setText("已采纳");
                    } else {
                        acceptBtn.setImageResource(R.drawable.not_accept);
                        acceptDesc.setText("未采纳");
                    }


                    delText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // replyId is a string and parseInt throws NumberFormatException if it
                            // is not a plain integer.
                            delReplyId = Integer.parseInt(model.getReplyId());
                            delDate();//删除回复数据
                        }
                    });

                    //接纳回复
                    acceptBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checks run in this order: topic already solved, reply written by
                            // the topic author, user not logged in, and user not the topic author;
                            // only the last one returns without a toast.
                            if (solveStatus == 1) {
                                //一个问题只能采纳一个答案
                                ToastUtils.show(mContext, "只能采纳一个答案");
                                return;
                            }
                            if (topicUser.equals(model.getReplyUser())) {
                                ToastUtils.show(mContext, "不能采纳自己的回复");
                                return;
                            }
                            if (userUuid == null || "".equals(userUuid)) {
                                ToastUtils.show(mContext, "请先登录");
                                return;
                            }
                            if (!topicUser.equals(userUuid)) {
                                return;  //不是问主就不让采纳
                            }
                            replyId = model.getReplyId();
                            currModel = model;
                            acceptAnswer();
                        }
                    });
                    // Tapping a reply opens AnswerDetailActivity and passes the bean as a
                    // Serializable extra under "answerModel".
                    topicLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AnswerDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("answerModel", model);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    // Tapping the label runs the same checks and the same accept request as
                    // tapping the accept icon.
                    acceptDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (solveStatus == 1) {
                                //一个问题只能采纳一个答案
                                ToastUtils.show(mContext, "只能采纳一个答案");
                                return;
                            }
                            if (topicUser.equals(model.getReplyUser())) {
                                ToastUtils.show(mContext, "不能采纳自己的回复");
                                return;
                            }
                            if (userUuid == null || "".equals(userUuid)) {
                                ToastUtils.show(mContext, "请先登录");
                                return;
                            }
                            if (!topicUser.equals(userUuid)) {
                                return;  //不是问主就不让采纳
                            }
                            replyId = model.getReplyId();
                            currModel = model;
                            acceptAnswer();
                        }
                    });

                    //点赞按钮
                    if (model.getReplyUser().equals(userUuid)) {
                        dianZanBtn.setImageResource(R.drawable.not_dianzan);
                    } else {
                        int isZan = 0;  //用户是否有点赞过这条回复
                        List<ReplyModel.ReplyData.ReplyBean.ReplyPraoseListBean> replyPraoseList = model.getReplyPraoseList();
                        if (replyPraoseList == null || replyPraoseList.size() < 1) {
                            dianZanBtn.setImageResource(R.drawable.not_dianzan);
                        } else {
                            for (ReplyModel.ReplyData.ReplyBean.ReplyPraoseListBean praise : replyPraoseList) {
                                if (praise.getPraiseUser().equals(userUuid)) {
                                    isZan = 1;
                                    break;
                                }
                            }
                            if (isZan > 0) {
                                //赞过
                                dianZanBtn.setImageResource(R.drawable.dianzan);
                            } else {
                                dianZanBtn.setImageResource(R.drawable.not_dianzan);
                            }
                        }
                    }

                    // For example, a reply with 3 praise points shows "3有用".
                    zanDesc.setText(model.getPraisePoints() + "有用");
                    zanDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userUuid == null || "".equals(userUuid)) {
                                ToastUtils.show(mContext, "请先进行登录");
                                return;
                            }
                            // Liking your own reply is ignored without a message, the same as on
                            // the like icon below.
                            if (model.getReplyUser().equals(userUuid)) {
                                return;
                            }
                            int isZan = 0;  //用户是否有点赞过这条回复
                            // The praise list is searched again at click time, so an entry added
                            // by a successful like (see oprationOk) stops a second request.
                            for (ReplyModel.ReplyData.ReplyBean.ReplyPraoseListBean praise : model.getReplyPraoseList()) {
                                if (praise.getPraiseUser().equals(userUuid)) {
                                    isZan = 1;
                                    break;
                                }
                            }
                            if (isZan > 0) {
                                //赞过,不允许重复点赞
                                return;
                            } else {
                                replyId = model.getReplyId();
                                currModel = model;
                                dianZan();
                            }
                        }
                    });

                    dianZanBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userUuid == null || "".equals(userUuid)) {
                                ToastUtils.show(mContext, "请先进行登录");
                                return;
                            }
                            if (userUuid.equals(model.getReplyUser())) {
                                return;   //自己不能给自己点赞
                            }
                            int isZan = 0;  //用户是否有点赞过这条回复
                            for (ReplyModel.ReplyData.ReplyBean.ReplyPraoseListBean praise : model.getReplyPraoseList()) {
                                if (userUuid.equals(praise.getPraiseUser())) {
                                    isZan = 1;
                                    break;
                                }
                            }

                            if (isZan > 0) {
                                //赞过,不允许重复点赞
                                return;
                            } else {
                                replyId = model.getReplyId();
                                currModel = model;
                                dianZan();
                            }
                        }
                    });
                    // Visibility is set in both branches because a recycled row may still show the
                    // images of an earlier reply.
                    if (replyImgs != null && !"".equals(replyImgs)) {
                        layout_nine_grid.setVisibility(View.VISIBLE);
                        String[] imgNames = replyImgs.split(";");
                        List<String> imgList = new ArrayList<>();
                        if (imgNames != null && imgNames.length > 0) {
                            for (int i = 0; i < imgNames.length; i++) {
                                imgList.add(MyConfig.VIDEO_PATH + imgNames[i]);
                            }
                            layout_nine_grid.setUrlList(imgList);
                        }
                    } else {
                        layout_nine_grid.setVisibility(View.GONE);
                    }

                    tv_username.setText(nickName);
                    tv_content.setText(content);
                }
            }
        };
        mRecycle.setAdapter(mAdapter);

    }

    /**
     * The presenter calls this after each request; taskType 3 is a reply page, and the like,
     * accept and delete branches are told apart by the comments and result types below.
     */
    @Override
    public <T> void oprationOk(T model, int taskType) {
        if (3 == taskType) {

            ReplyModel replyModel = (ReplyModel) model;
            // The reply page response compares its code with the int 200, while the other results
            // compare a string code with "200".
            if (replyModel != null && 200 == replyModel.getCode()) {
                ReplyModel.ReplyData dateModel = replyModel.getData();
                if (dateModel != null) {
                    answerCount = dateModel.getCount();
                    answerCountDesc.setText(answerCount + " 个回答");
                    // For example, with totalPage 2 a load-more that asks for page 3 stops the
                    // spinners, shows the toast and returns before the shared notify at the end,
                    // leaving pageNo at 3.
                    if (dateModel.getTotalPage() < pageNo) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        ToastUtils.show(mContext, "没有更多回帖可加载");
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    List<ReplyModel.ReplyData.ReplyBean> currList = dateModel.getList();
                    // An empty first page only shows a toast; the list was already cleared in
                    // loadReplays, and the shared tail below refreshes the adapter and stops the
                    // spinners.
                    if (currList == null || currList.size() < 1) {

                        if (pageNo == 1) {
                            ToastUtils.show(mContext, "暂时还没有回帖");
                        } else {
                            refreshLayout.finishLoadMore();
                            ToastUtils.show(mContext, "没有更多回帖");
                        }
                    } else {
                        // A non-empty first page replaces the list and a later page is appended to
                        // it, so after a refresh the list holds only the latest results.
                        if (pageNo == 1) {
                            refreshLayout.finishRefresh();
                            if (currList != null && currList.size() > 0) {
                                replyBeanList.clear();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        replyBeanList.addAll(currList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (pageNo > 1) {
                pageNo--;
            }
            // Except for the early return above, every outcome reaches this point, so the spinners
            // are stopped even for a null or failed response.
            mAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } else if (5 == taskType) {
            //点赞回复调用
            BaseResultModel resultModel = (BaseResultModel) model;
            if (resultModel != null && "200".equals(resultModel.getCode())) {
                if (currModel == null) {
                    return;
                }
                ReplyModel.ReplyData.ReplyBean.ReplyPraoseListBean praise = new ReplyModel.ReplyData.ReplyBean.ReplyPraoseListBean();
                praise.setPraiseUser(userUuid);
                // The new like is applied on the device, with no reload: a praise entry for this
                // user is added and the points go up by one, for example from 3 to 4, so the click
                // handlers now refuse a second like.
                currModel.getReplyPraoseList().add(praise);
                currModel.setPraisePoints(currModel.getPraisePoints() + 1);
                // The row to redraw is found with indexOf on the same bean instance that the click
                // handler stored in currModel.
                int index = replyBeanList.indexOf(currModel);
                mAdapter.notifyItemChanged(index);
            }
        } else if (6 == taskType) {
            //采纳回复类型返回值
            BaseResultModel resultModel = (BaseResultModel) model;
            if ("200".equals(resultModel.getCode())) {
                if (currModel == null) {
                    return;
                }
                // Marking the bean as adopted and setting solveStatus to 1 makes every accept
                // guard refuse further accepts and makes the back event post "102".
                currModel.setIsAdopt(1);
                int index = replyBeanList.indexOf(currModel);
                this.solveStatus = 1;
                solveIcon.setVisibility(View.VISIBLE);
                mAdapter.notifyItemChanged(index);

            }
        } else if (7 == taskType) {
            BaseResultModel dataModel = (BaseResultModel) model;
            if (dataModel == null) {
                ToastUtils.show(mContext, "删除失败");
                return;
            }
            // After a successful delete the list is reloaded from page 1 instead of removing the
            // row on the device.
            if ("200".equals(dataModel.getCode())) {
                pageNo = 1;
                loadReplays();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. The task 3 handler compares it with totalPage,
        // and steps it back when the page comes back with an error code.
        pageNo++;
        loadReplays();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh starts again at page 1, and loadReplays clears the list before sending
        // the request.
        pageNo = 1;
        loadReplays();
    }

    /**
     * The ViewBinder's debounced listeners also call this method for both views, so it tells them
     * apart by view id.
     */
    @OnClick({R.id.backBtn, R.id.replyText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                MessageEvent messageEvent = new MessageEvent();
                if (this.solveStatus == 0) {
                    messageEvent.setCode("101");  //没有被解决
                } else {
                    messageEvent.setCode("102");  //已被解决
                }
                EventBus.getDefault().post(messageEvent);
                finish();
                break;
            case R.id.replyText:
                // Replying needs both a logged-in user and a topic uuid; without a topic from the
                // intent, initDate leaves topicUuid null.
                if (userUuid == null || "".equals(userUuid)) {
                    ToastUtils.show(mContext, "请先登录");
                    return;
                }
                if (topicUuid == null || "".equals(topicUuid)) {
                    ToastUtils.show(mContext, "暂无问题,无法回复");

                    return;
                }
                // Only the topic uuid is passed to the reply screen, and when the user returns,
                // onResume reloads page 1 so any new reply shows up.
                Intent intent = new Intent(mContext, ReplyTopicActivity.class);
                intent.putExtra("topicUuid", topicUuid);
                startActivity(intent);
                break;
        }
    }

}
