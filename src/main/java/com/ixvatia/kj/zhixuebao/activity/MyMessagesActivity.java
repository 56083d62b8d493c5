/*
 * Shows a user's system messages page by page in a pull-to-refresh list. onCreate binds views,
 * reads uuid from the "user" preferences, builds the adapter over messageList and requests page 0.
 * Refresh resets pageNum to 0 and load-more increments it, and each then calls
 * messagePresenter.list. The presenter answers through findMessagesOk, which reads the field
 * pageNum to decide whether to replace, append or stop, then refreshes the adapter. pageNum,
 * isFirst and messageList are shared between the request side and that callback.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.ixvatia.kj.zhixuebao.data.model.MessageModel;
import com.ixvatia.kj.zhixuebao.data.presenter.MessagePresenter;
import com.ixvatia.kj.zhixuebao.data.view.MessageView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem1Decoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists system messages. It handles its own pull-to-refresh and load-more, and receives the
 * presenter's results in findMessagesOk.
 */
public class MyMessagesActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadMoreListener, MessageView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(R.id.backBtn)
    Button backBtn;

    @BindView(R.id.questionNum)
    TextView questionNum;

    private UniversalAdapter<MessageModel.DataBean.ListBean> mAdapter;
    /**
     * Page most recently requested. It starts at 0 and is the value findMessagesOk compares
     * against, not a page number taken from the response.
     */
    private int pageNum;
    private List<MessageModel.DataBean.ListBean> messageList;
    private Context mContext;
    private String uuid;//用户id
    private MessagePresenter messagePresenter;
    private String schoolPhone;
    /**
     * Stays true until the first response, so the initial page-0 result appends without clearing
     * or finishing a refresh that no gesture started.
     */
    private boolean isFirst = true;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info_layout);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout, and it must come before the setText calls below.
        ButterKnife.bind(this);
        mContext = this;
        messageList = new ArrayList<>();
        questionNum.setText("系统消息");
        questionNum.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        messagePresenter = new MessagePresenter(this);
        addPresents(messagePresenter);
        // uuid is sent with every list request.
        uuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        phone = PreferencesUtil.readPreferences(mContext, "user", "phone");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SimpleDividerItem1Decoration(this));
        // The adapter is set up before the first load because findMessagesOk calls
        // mAdapter.notifyDataSetChanged.
        initRecordAdapter();
        loadMessages();
    }

    /**
     * 初始化列表
     */
    private void initRecordAdapter() {
        mAdapter = new UniversalAdapter<MessageModel.DataBean.ListBean>(mContext, messageList,R.layout.activity_message_item_layout) {
            @Override
            public void convert(ViewHolder holder, MessageModel.DataBean.ListBean dataBean) {
                // A null row sets nothing, so its two text views are left as they were.
                if (dataBean!=null)
                {
                    TextView messageContent=holder.getView(R.id.messageContent);
                    TextView timeText=holder.getView(R.id.timeText);
                    messageContent.setText(String.valueOf(dataBean.getMeesageContent()));
                    timeText.setText(String.valueOf(dataBean.getCreateDate()));
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 加载系统消息
     */
    private void loadMessages() {
        // Results come back through findMessagesOk, which reads pageNum at that time.
        messagePresenter.list(uuid, pageNum);

    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        if (view.getId()==R.id.backBtn)
        {
            finish();
        }
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is raised before the request, so findMessagesOk judges the reply as page
        // pageNum. From page 2, for example, load-more asks for page 3.
        pageNum++;
        loadMessages();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 0; findMessagesOk treats page 0 as a refresh that replaces existing rows.
        pageNum = 0;
        loadMessages();
    }

    @Override
    public void findMessagesOk(MessageModel messageModel) {

        // A null model or null data skips the merge but still reaches notifyDataSetChanged and
        // finishes both refresh and load-more below.
        if (messageModel != null) {
            MessageModel.DataBean data = messageModel.getData();
            if (data != null) {
                int totalPage = data.getTotalPage();
                List<MessageModel.DataBean.ListBean> list = data.getList();
                // Once a later page reaches totalPage (e.g. totalPage 3, pageNum 3), only load-more
                // is closed. The early return skips notifyDataSetChanged and leaves isFirst
                // unchanged. Page 0 goes on even with totalPage 0, so a refresh ends below.
                if (pageNum > 0 && totalPage <= pageNum) {
                    refreshLayout.finishLoadMore();
                    ToastUtils.show(mContext, "没有更多数据");
                    return;
                }
                if (list != null && list.size() > 0) {
                    // Example: the first page-0 reply with 10 rows appends them while isFirst is
                    // true. A later pull-to-refresh finds isFirst false, so it ends the refresh,
                    // clears the list and then appends the new 10.
                    if (pageNum == 0) {
                        if (!isFirst) {
                            refreshLayout.finishRefresh();
                            messageList.clear();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    messageList.addAll(list);
                } else {
                    // An empty or null list also shows "no more data" when it comes from a
                    // refresh, which empties the list.
                    if (pageNum == 0) {
                        messageList.clear();
                    }
                    refreshLayout.finishLoadMore();
                    ToastUtils.show(mContext, "没有更多数据");
                }
            }
        }

        // Every reply that avoids the early return ends here, so both indicators stop even on an
        // empty or null reply.
        mAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        isFirst = false;
    }
}
