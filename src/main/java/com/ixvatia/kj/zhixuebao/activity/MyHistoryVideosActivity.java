/*
 * Lists the videos the user has recently viewed in a two-column grid with pull-to-refresh and
 * paging. onCreate binds views, registers a CourseVideoPresenter, builds the adapter over
 * resourceDOListBeans and requests page 0 for the stored uuid. Refresh sets pageNum to 0 and
 * load-more adds one before requesting again. findMyVideosOk merges or replaces rows depending on
 * pageNum. Tapping a card opens VideoPlayActivity for that resource.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.model.ResourceDOListBean;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.VideoResourceData;
import com.ixvatia.kj.zhixuebao.data.presenter.CourseVideoPresenter;
import com.ixvatia.kj.zhixuebao.data.view.CourseVideoView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryVideosActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadMoreListener, CourseVideoView {
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView courseRecyle;
    @BindView(R.id.backBtn)
    Button backBtn;
    private UniversalAdapter<ResourceDOListBean> mAdapter;
    private Context mContext;
    private List<ResourceDOListBean> resourceDOListBeans;
    private CourseVideoPresenter videoPresenter;
    /**
     * Zero-based page index; it is sent to the presenter as a string and decides in findMyVideosOk
     * whether a reply replaces or extends the list.
     */
    private int pageNum;

    private String uuid;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_videos_layout);
        ButterKnife.bind(this);
        mContext = this;
        resourceDOListBeans = new ArrayList<>();
        questionNum.setText("最近浏览");
        questionNum.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        videoPresenter  = new CourseVideoPresenter(this);
        addPresents(videoPresenter);
        uuid = PreferencesUtil.readPreferences(mContext,"user","uuid");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Two cards per row.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        courseRecyle.setLayoutManager(manager);
        courseRecyle.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created before the first request, since findMyVideosOk notifies it.
        initAdapter();
        loadVideos();
    }

    private void initAdapter() {
        mAdapter = new UniversalAdapter<ResourceDOListBean>(mContext, resourceDOListBeans, R.layout.course_item_layout) {
            @Override
            public void convert(ViewHolder holder, ResourceDOListBean model) {
                if (null != model) {
                    ImageView imgView = holder.getImgView(R.id.corseImg);
                    TextView titleText = holder.getTextView(R.id.courseTitle);
                    TextView priceText = holder.getTextView(R.id.coursePrice);
                    LinearLayout courseLayout = holder.getView(R.id.courseLayout);
                    TextView watchVideoNumText = holder.getView(R.id.watchVideoNum);

                    // "1" marks a video bought with points; any other value, null included, is
                    // shown as free.
                    String isNeedPay = model.getNeedPay();
                    int downloadCount = model.getDownloadCount();
                    String imgUrl = model.getResourceImg();
                    String name = model.getName();
                    String price = model.getPrice();
                    // The download count is what the card shows as its watch number.
                    watchVideoNumText.setText(String.valueOf(downloadCount));
                    // The default course image is used both while loading and when imgUrl is null.
                    RequestOptions options = new RequestOptions()
                            .fallback(R.drawable.course_default)
                            .placeholder(R.drawable.course_default);
                    Glide.with(mContext).load(imgUrl).apply(options).into(imgView);
                    titleText.setText(name);
                    if ("1".equals(isNeedPay)) {
                        priceText.setText("积分兑换");
                    } else {
                        priceText.setText("免费");
                    }
                    // The values captured for this row go to the player under the keys "videBg",
                    // "pid", "isNeedPay" and "price", so VideoPlayActivity must read the same
                    // keys.
                    courseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("videBg", imgUrl);
                            intent.putExtra("pid", model.getResourceId());
                            intent.putExtra("isNeedPay", isNeedPay);
                            intent.putExtra("price", price);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        courseRecyle.setAdapter(mAdapter);
    }

    /**
     * Sends the user uuid and the current pageNum; the reply comes back in findMyVideosOk.
     */
    private void loadVideos() {
        videoPresenter.findMyVideos(uuid,String.valueOf(pageNum));
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // An empty reply does not undo this increment, so the next load-more asks for the page
        // after it.
        pageNum++;
        loadVideos();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 0;
        loadVideos();
    }

    /**
     * This screen only asks for the user's own videos, so this callback has no work here.
     */
    @Override
    public void findNewVideosOk(VideoResourceData videoResourceData) {

    }

    @Override
    public void findMyVideosOk(ResourceModel resourceModel) {
        // A null reply returns before the refresh and load-more indicators are ended.
        if (null == resourceModel) {
            return;
        }
        // Any reply ends a pending refresh or load-more. A non-200 reply shows the server message
        // and leaves the list untouched.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (200 != resourceModel.getCode()) {
            ToastUtils.show(mContext,resourceModel.getMsg());
            return;
        }
        ResourceModel.DataBean data = resourceModel.getData();
        if (null != data) {
            List<ResourceDOListBean> resourceDOList = data.getResourceDOList();
            if (resourceDOList != null && resourceDOList.size() > 0) {//资源课数据存在
                // Page 0 replaces the grid: old rows are cleared before the new page is appended.
                if (pageNum == 0) {
                    refreshLayout.finishRefresh();
                    if(null!=resourceDOListBeans&&resourceDOListBeans.size()>0){
                        resourceDOListBeans.clear();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Later pages are appended after the rows already shown, so page 1 follows page 0
                // in order.
                resourceDOListBeans.addAll(resourceDOList);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty page 0 empties the list and shows a toast. An empty later page ends
                // load-more and reports no more data.
                if (pageNum == 0) {
                    resourceDOListBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.show(mContext, "没有相资源关数据");
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.show(mContext, "没有更多数据");
                }
            }
        }
    }
}
