/*
 * Shows a home screen with an image banner, a two-column grid of hot resources and a paged news
 * list, all inside a pull-to-refresh layout. onCreateView binds the views, creates the banner,
 * news and course presenters and attaches the course adapter. onViewCreated sets up the layouts,
 * then asks for the index data and for news page pageNo. The presenters call back into
 * findIndexDatesOk, which fills the banner and the grid and ends a refresh, and into
 * findNewsSuccess, which replaces or appends news depending on pageNo and isFirst. onRefresh and
 * onLoadMore change pageNo before they request a page, so those two fields are state shared
 * between the listeners and the news callback.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.activity.NewsActivity;
import com.ixvatia.kj.zhixuebao.activity.VideoPlayActivity;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.HotVideoDate;
import com.ixvatia.kj.zhixuebao.data.model.BannerModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ImageModel;
import com.ixvatia.kj.zhixuebao.data.model.IndexDateModel;
import com.ixvatia.kj.zhixuebao.data.model.NewsModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysNewsDate;
import com.ixvatia.kj.zhixuebao.data.model.SysNewsModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;
import com.ixvatia.kj.zhixuebao.data.presenter.BannerPresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.CoursePresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.SysNewsPresenter;
import com.ixvatia.kj.zhixuebao.data.view.BannerView;
import com.ixvatia.kj.zhixuebao.data.view.CourseView;
import com.ixvatia.kj.zhixuebao.data.view.NewsView;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem3Decoration;

import java.util.ArrayList;
import java.util.List;

public class IndexNewFragment extends BaseNewFragment implements OnBannerListener,
        BannerView,NewsView,OnRefreshListener,OnRefreshLoadMoreListener,CourseView {

    /**
     * Set from getActivity() in onCreateView; the adapters and Glide calls use it, so they must
     * not run before that point.
     */
    private Context mContext;

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Replaced by the model's list in findIndexDatesOk, so after the first load this field points
     * to data that came from the presenter.
     */
    private List<ImageModel> imgs;
    /**
     * URLs and titles are rebuilt as a pair for each index load, one entry per image, and handed
     * to the banner.
     */
    private List<String> list_path;
    private List<String> list_title;
    /**
     * Backing list for mAdapter at construction; findIndexDatesOk later swaps in the model's list
     * and passes it to setDatas.
     */
    private List<HotVideoDate> hotVides;
    @BindView(R.id.courseRecycleView)
    RecyclerView courseRecycleView;
    @BindView(R.id.newsRecycleView)
    RecyclerView newsRecycleView;
    private UniversalAdapter<HotVideoDate> mAdapter;
    private BannerPresenter bannerPresenter;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Zero-based news page; 0 means the first page, and a result for it replaces the list once
     * isFirst is false.
     */
    private int pageNo;
    private SysNewsPresenter newsPresenter;
    private List<SysNewsDate> sysNewsDateList;
    private UniversalAdapter<SysNewsDate> newsAdapter;
    /**
     * True until the first news callback, so the first page is appended to an empty list without
     * clearing it or ending a refresh.
     */
    private boolean isFirst=true;
    private List<NewsModel> newsModelList;
    private List<CourseModel> courseModelList;
    private CoursePresenter coursePresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout params are applied to
        // the root view.
        View view = inflater.inflate(R.layout.activity_index_layout,null);
        // Must come before any use of questionNum, backBtn or the other @BindView fields, which
        // stay null until this call.
        ButterKnife.bind(this,view);
        mContext = getActivity();
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("首页");
        backBtn.setVisibility(View.INVISIBLE);
        imgs = new ArrayList<>();
        hotVides = new ArrayList<>();
        coursePresenter = new CoursePresenter(this);
        bannerPresenter = new BannerPresenter(this);
        newsPresenter = new SysNewsPresenter(this);
        sysNewsDateList = new ArrayList<>();
        // Hands the three presenters to the base fragment.
        addPresents(bannerPresenter,newsPresenter,coursePresenter);
        // Safe to call here because courseRecycleView is already bound; its layout manager is set
        // later in onViewCreated.
        initAdapter();
        return view;
    }

    private void loadNews() {
        // The page number is sent as a string, so page 2 becomes "2".
        newsPresenter.findNews(""+pageNo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //第一个参数是上下文，第二个参数是要显示的列数
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        courseRecycleView.setLayoutManager(layoutManager);
        //设置默认动画
        courseRecycleView.setItemAnimator(new DefaultItemAnimator());

        newsModelList = new ArrayList<>();
        courseModelList = new ArrayList<>();
        // The fragment handles both gestures through onRefresh and onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getContext());
        newsRecycleView.setLayoutManager(newsLayoutManager);
        newsRecycleView.setItemAnimator(new DefaultItemAnimator());
        newsRecycleView.addItemDecoration(new SimpleDividerItem3Decoration(getActivity()));
        // Requests go out after the news adapter is attached, so a news result always finds
        // newsAdapter set when it calls notifyDataSetChanged.
        loadHeadDates();
        initNewsAdapter();
        loadNews();
    }

    private void loadHeadDates() {
        bannerPresenter.findIndexDates();
    }

    private void initNewsAdapter() {
        newsAdapter = new UniversalAdapter<SysNewsDate>(mContext,sysNewsDateList,
                R.layout.news_item_layout) {
            @Override
            public void convert(ViewHolder holder, final SysNewsDate model) {
                // A null item leaves the row's views as they were last bound.
                if(model!=null){
                    LinearLayout linearLayout = holder.getView
                            (R.id.newsLayout);
                    TextView titleText = holder.getView(R.id.titleText);
                    TextView subTitle = holder.getView(R.id.subTitle);

                    String title = model.getTitle();
                    String content = model.getContent();


                    // Empty or null text is skipped, so a recycled row keeps the text of the item
                    // it showed before.
                    if(content!=null&&!"".equals(content)){
                        subTitle.setText(content);
                    }
                    if(title!=null&&!"".equals(title)){
                        titleText.setText(title);
                    }
                    ImageView img1 = holder.getImgView(R.id.img1);
                    ImageView img2 = holder.getImgView(R.id.img2);
                    ImageView img3 = holder.getImgView(R.id.img3);
                    ImageView img4 = holder.getImgView(R.id.img4);
                    // All four image views are hidden first, so a recycled row does not show
                    // images from its previous item.
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    // The list gets model.getImg() as its single entry, so the size==1 branch
                    // below runs and only img1 is shown.
                    List<String> imgsList = new ArrayList<>();
                    imgsList.add(model.getImg());
                    if(imgsList!=null&&imgsList.size()==0){
                        img1.setVisibility(View.INVISIBLE);
                        img2.setVisibility(View.INVISIBLE);
                        img3.setVisibility(View.INVISIBLE);
                        img4.setVisibility(View.INVISIBLE);
                    }else if(imgsList!=null&&imgsList.size()>=4){
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                        img4.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(imgsList.get(0)).into(img1);
                        Glide.with(mContext).load(imgsList.get(1)).into(img2);
                        Glide.with(mContext).load(imgsList.get(2)).into(img3);
                        Glide.with(mContext).load(imgsList.get(3)).into(img4);
                    }else if(imgsList!=null&&imgsList.size()==3){
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                        img4.setVisibility(View.INVISIBLE);
                        Glide.with(mContext).load(imgsList.get(0)).into(img1);
                        Glide.with(mContext).load(imgsList.get(1)).into(img2);
                        Glide.with(mContext).load(imgsList.get(2)).into(img3);
                    }else if(imgsList!=null&&imgsList.size()==2){
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.INVISIBLE);
                        img4.setVisibility(View.INVISIBLE);
                        Glide.with(mContext).load(imgsList.get(0)).into(img1);
                        Glide.with(mContext).load(imgsList.get(1)).into(img2);
                    }else if(imgsList!=null&&imgsList.size()==1){
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.INVISIBLE);
                        img3.setVisibility(View.INVISIBLE);
                        img4.setVisibility(View.INVISIBLE);
                        Glide.with(mContext).load(imgsList.get(0)).into(img1);
                    }

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click reads the id when tapped and passes it to NewsActivity as
                            // the int extra "newsId".
                            int id = model.getId();
                            Intent intent = new Intent(mContext, NewsActivity.class);
                            intent.putExtra("newsId",id);
                            startActivity(intent);
                        }
                    });
                }

            }
        };
        newsRecycleView.setAdapter(newsAdapter);
    }

    private void initAdapter() {
        mAdapter = new UniversalAdapter<HotVideoDate>(mContext,hotVides,
                R.layout.course_item_layout) {
            @Override
            public void convert(ViewHolder holder, final HotVideoDate model) {
                if(model!=null){
                    ImageView corseImg = holder.getImgView(R.id.corseImg);
                    TextView courseTitle = holder.getTextView(R.id.courseTitle);
                    TextView coursePrice = holder.getTextView(R.id.coursePrice);
                    LinearLayout courseLayout = holder.getView(R.id.courseLayout);
                    TextView watchVideoNum = holder.getView(R.id.watchVideoNum);

                    // Only the exact string "1" selects the exchange label below; any other value,
                    // including null, gets the free label.
                    final String isNeedPay = model.getNeedPay();
                    int downloadCount = model.getDownloadCount();

                    final String imgUrl = model.getResourceImg();
                    String name = model.getName();
                    final String price = model.getPrice();

                    watchVideoNum.setText(String.valueOf(downloadCount));
                    // The same default drawable serves while loading, on error and as the fallback
                    // when imgUrl is null.
                    RequestOptions requestOptions = new RequestOptions()
                            .fallback(R.drawable.course_default).error(R.drawable.course_default)
                            .placeholder(R.drawable.course_default);
                    Glide.with(mContext).load(imgUrl).apply(requestOptions).into
                            (corseImg);
                    courseTitle.setText(name);
                    if("1".equals(isNeedPay)){
                        coursePrice.setText("积分兑换");
                    }else {
                        coursePrice.setText("免费");
                    }

                    courseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("videBg",imgUrl);
                            // Values are passed as strings built with ""+, so a null price or
                            // isNeedPay arrives as the text "null".
                            intent.putExtra("pid",""+model.getResourceId());
                            intent.putExtra("isNeedPay",""+isNeedPay);
                            intent.putExtra("price",""+price);
                            startActivity(intent);
                        }
                    });
                }

            }
        };
        courseRecycleView.setAdapter(mAdapter);
    }

    @OnClick({R.id.moreTex})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.moreTex:
                // The cast requires the fragment to be hosted by MainActivity; any other host
                // throws ClassCastException here.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.jumPage(1);
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void findImgsSuccess(BannerModel model) {

    }

    @Override
    public void findIndexDatesOk(IndexDateModel model) {
        // Previous data is cleared before the new model is read, so a result with no data leaves
        // both lists empty.
        if(imgs!=null&&imgs.size()>0){
            imgs.clear();
        }
        if(hotVides!=null&&hotVides.size()>0){
            hotVides.clear();
        }
        if(model!=null){
            IndexDateModel.DataBean data = model.getData();
            if(data!=null){
                imgs = data.getImgsInfos();
                if(imgs!=null&&imgs.size()>0){
                    // One URL and one empty title are added per image; three images give three
                    // URLs and three "" titles, keeping both lists the same length for the banner.
                    list_path = new ArrayList<>();
                    list_title = new ArrayList<>();
                    for(ImageModel image:imgs){
                        String url = image.getUrl();
                        list_path.add(url);
                        list_title.add("");
                    }
                    // Style, loader, images and timing are all set before start() at the end of
                    // this chain, which shows the banner with this configuration.
                    banner.setBannerStyle(5);
                    banner.setImageLoader(new MyLoader());
                    banner.setImages(list_path);
                    banner.setBannerAnimation(Transformer.Default);
                    banner.setBannerTitles(list_title);
                    banner.setDelayTime(3000);
                    banner.isAutoPlay(true);
                    banner.setIndicatorGravity(6).setOnBannerListener(this).start();
                }
                // setDatas runs only when the list has items; for a null or empty list a toast is
                // shown instead.
                hotVides = data.getResourceDOS();
                if(hotVides!=null&&hotVides.size()>0){
                    mAdapter.setDatas(hotVides);
                }else {
                    ToastUtils.show(mContext,"没有热门资源可加载");
                }
            }
        }
        // Runs even when model or data is null, so the pull-to-refresh indicator always stops
        // after an index response.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findNewsSuccess(SysNewsModel model) {
        if(model!=null){

            SysNewsModel.DataBean data = model.getData();
            if(data!=null){
                data.getPageNum();
                List<SysNewsDate> queryNews = data.getQueryNews();
                // Trace: the first load (pageNo 0, isFirst true) appends without clearing; a
                // refresh (pageNo 0, isFirst false) ends the refresh and replaces the list; a load
                // more (pageNo 1 or above) ends loading and appends. An empty page only marks that
                // there is no more data.
                if(queryNews!=null&&queryNews.size()>0){
                    if(pageNo==0){
                        if(!isFirst){
                            refreshLayout.finishRefresh();
                            sysNewsDateList.clear();
                        }
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                    sysNewsDateList.addAll(queryNews);
                }else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
        // The adapter is notified and isFirst is cleared even when model is null, so any later
        // page-0 result counts as a refresh.
        newsAdapter.notifyDataSetChanged();
        isFirst = false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The loading indicator is ended before the next page is requested; findNewsSuccess calls
        // finishLoadMore again when that page has items.
        refreshLayout.finishLoadMore();
        // The page number goes up before the request, so the first load more after start asks for
        // page "1".
        pageNo++;
        loadNews();
    }

    /**
     * A refresh resets paging to the first page and reloads the index data and the first news
     * page. finishRefresh is called from findIndexDatesOk.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo=0;
        loadHeadDates();
        loadNews();
    }

    /**
     * The CourseView and BannerView callbacks from here down are left empty; this screen acts only
     * on the index data and news results above.
     */
    @Override
    public void findCourseInfoOk(CourseInfoModel model) {

    }

    @Override
    public void loadHotResourcesOk(HotVideosModel model) {

    }


    @Override
    public void findCourseTagOk(CourseTagModel model) {

    }

    @Override
    public void findCourseResourceOk(ResourceModel model) {

    }

    @Override
    public void buyResourceOk(BaseResultModel model) {

    }

    @Override
    public void findVideoResourckOk(SysResourceModel model) {

    }


    /**
     * Feeds banner images to Glide; the cast to String holds because the banner is given
     * list_path, a list of URL strings.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //这里传入的是String类型的图片路径
            Glide.with(context)
                    .load((String) path)
                    .into(imageView);
        }
    }

}
