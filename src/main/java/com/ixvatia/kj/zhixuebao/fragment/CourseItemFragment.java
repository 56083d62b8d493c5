/*
 * Shows a two-column grid of course resources for one selected tag, loaded page by page.
 * setSearchTitle, the pull-to-refresh gesture and the load-more gesture all reset or advance
 * pageNo, then ask CoursePresenter for that page. The presenter answers through
 * findCourseResourceOk. It replaces the list on page 0 and appends on later pages, then stops
 * whichever indicator is running. The list shared with the adapter is only changed in place, and
 * the adapter is then notified. The other CourseView callbacks are left empty.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.VideoPlayActivity;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagDate;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceDOListBean;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;
import com.ixvatia.kj.zhixuebao.data.presenter.CoursePresenter;
import com.ixvatia.kj.zhixuebao.data.view.CourseView;

import java.util.ArrayList;
import java.util.List;

public class CourseItemFragment extends BaseNewFragment implements CourseView, OnRefreshListener, OnRefreshLoadMoreListener {

    private CoursePresenter coursePresenter;
    private List<CourseModel> courseModelList;
    @BindView(R.id.courseRecyle)
    RecyclerView courseRecyle;
    /**
     * The adapter is given this exact list instance, so results must be cleared or added into it,
     * not assigned, or the grid would stop updating.
     */
    private List<ResourceDOListBean> resourceDOListBeans;
    private RecyclerView.RecycledViewPool pool;
    private Context mContext;
    private UniversalAdapter<ResourceDOListBean> mAdapter;
    /**
     * Stays null until setSearchTitle receives a tab, so a refresh before then requests resources
     * with a null tag.
     */
    private String curCourseTag;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page index: 0 means the response replaces the list, and any higher value means it
     * is appended.
     */
    private int pageNo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_page_layout, null);
        // Binding has to happen before courseRecyle and refreshLayout are used below, since they
        // are null until then.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        courseModelList = new ArrayList<>();
        coursePresenter = new CoursePresenter(this);
        addPresents(coursePresenter);
        resourceDOListBeans = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        courseRecyle.setLayoutManager(manager);
        if (pool == null) {
            pool = courseRecyle.getRecycledViewPool();

        }
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        courseRecyle.setItemAnimator(defaultItemAnimator);

        // One listener covers both gestures: pulling down calls onRefresh and pulling up calls
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Runs last because the adapter captures mContext and resourceDOListBeans, which must
        // already be set.
        initAdapter();
        return view;
    }

    /**
     * A null tab is ignored. Otherwise paging restarts at 0 so the new tag's results replace the
     * old ones. This relies on onCreateView having created coursePresenter.
     */
    public void setSearchTitle(CourseTagDate tab) {
      if(tab!=null){
          pageNo=0;
          curCourseTag = tab.getClassification_info_id();
          loadResourceDates();
      }
    }




    private void loadResourceDates(){
        // The page index is sent as text, for example "0" for the first page and "1" after one
        // load-more.
        coursePresenter.findResources(curCourseTag, String.valueOf(pageNo));
    }

    private void initAdapter() {
        mAdapter = new UniversalAdapter<ResourceDOListBean>(mContext, resourceDOListBeans, R.layout.course_item_layout) {
            @Override
            public void convert(ViewHolder holder, final ResourceDOListBean model) {
                // Fills one grid cell. The click handler captures this item's values so that a
                // recycled cell launches the right video.
                if (model != null) {
                    final ImageView imgView = holder.getImgView(R.id.corseImg);
                    TextView courseTitle = holder.getTextView(R.id.courseTitle);
                    TextView coursePrice = holder.getTextView(R.id.coursePrice);
                    final LinearLayout courseLayout = holder.getView(R.id.courseLayout);
                    TextView watchVideoNum = holder.getView(R.id.watchVideoNum);
                    final String isNeedPay = model.getNeedPay();
                    int downloadCount = model.getDownloadCount();
                    final String imgUrl = model.getResourceImg();
                    String title = model.getName();
                    final String price = model.getPrice();

                    watchVideoNum.setText(String.valueOf(downloadCount));
                    RequestOptions options = new RequestOptions()
                            .fallback(R.drawable.course_default)
                            .placeholder(R.drawable.course_default);
                    // The course_default drawable is shown while loading, and also when the URL is
                    // null.
                    Glide.with(mContext).load(imgUrl).apply(options).into(imgView);
                    courseTitle.setText(title);
                    // Only the exact string "1" shows the points-redemption label; any other
                    // value, null included, shows "free".
                    if ("1".equals(isNeedPay)) {
                        coursePrice.setText("积分兑换");
                    } else {
                        coursePrice.setText("免费");
                    }
                    // VideoPlayActivity receives the cover URL, resource id, pay flag and price as
                    // extras.
                    courseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("videBg", imgUrl);
                            intent.putExtra("pid", model.getResourceId());
                            intent.putExtra("isNeedPay", isNeedPay);
                            intent.putExtra("price", price);
                            CourseItemFragment.this.startActivity(intent);
                        }
                    });
                }
            }
        };
        courseRecyle.setAdapter(mAdapter);
    }

    @Override
    public void findCourseInfoOk(CourseInfoModel courseInfoModel) {

    }

    @Override
    public void findCourseTagOk(CourseTagModel courseTagModel) {

    }

    @Override
    public void findCourseResourceOk(ResourceModel resourceModel) {

        // This local list shadows the field of the same name; the field is the adapter's list.
        List<ResourceDOListBean> resourceDOListBeans = resourceModel.getData().getResourceDOList();
        if (resourceDOListBeans != null && resourceDOListBeans.size() > 0) {
            // On page 0 the old items are dropped first. A refresh returning 10 items leaves
            // exactly 10; a later page of 10 brings it to 20.
            if(pageNo==0){
                refreshLayout.finishRefresh();
                if(this.resourceDOListBeans!=null&&this.resourceDOListBeans.size()>0){
                    this.resourceDOListBeans.clear();
                }
            }else{
                refreshLayout.finishLoadMore();
            }
            this.resourceDOListBeans.addAll(resourceDOListBeans);
            mAdapter.notifyDataSetChanged();
        } else {
            if(pageNo==0){
                refreshLayout.finishRefresh();
                showMessage("没有相资源关数据");
            }else{
                refreshLayout.finishLoadMore();
                showMessage("没有更多数据");
            }

        }

    }

    @Override
    public void findVideoResourckOk(SysResourceModel sysResourceModel) {

    }

    @Override
    public void loadHotResourcesOk(HotVideosModel hotVideosModel) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request so that the response sees pageNo above 0 and appends
        // instead of replacing.
        pageNo++;
        loadResourceDates();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to page 0 so the response clears the list before refilling it.
        pageNo=0;
        loadResourceDates();
    }

    @Override
    public void buyResourceOk(BaseResultModel baseResultModel) {

    }
}
