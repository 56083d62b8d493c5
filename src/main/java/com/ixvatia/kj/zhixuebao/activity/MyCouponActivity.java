/*
 * Shows the user's coupons as a paged list with pull-to-refresh. Depending on the jumpType extra,
 * the user can either open a coupon's institution or pick a coupon for payment. onCreate binds the
 * views, registers a CouponPresenter and a BaoMingPresenter, builds the adapter over couponInfoDOS
 * and requests page 0. CouponPresenter answers through findCouponOk, which merges each page into
 * that list. Tapping an institution coupon looks the institution up through BaoMingPresenter, and
 * findTrnsOk then opens its detail screen. Any other choice posts a MessageEvent on EventBus and
 * closes the screen.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CouponInfo;
import com.ixvatia.kj.zhixuebao.data.model.CouponInfoDOSBean;
import com.ixvatia.kj.zhixuebao.data.model.CouponModel;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;
import com.ixvatia.kj.zhixuebao.data.presenter.BaoMingPresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.CouponPresenter;
import com.ixvatia.kj.zhixuebao.data.view.BaoMingView;
import com.ixvatia.kj.zhixuebao.data.view.CouponView;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingDetailActivity;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem3Decoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCouponActivity extends BaseActivity implements CouponView, BaoMingView, OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.backBtn)
    Button backBtn;
    private UniversalAdapter<CouponInfoDOSBean> mAdapter;
    private Context mContext;
    /**
     * The one list the adapter renders; it is created in onCreate before the adapter, and
     * findCouponOk edits it in place rather than replacing it.
     */
    List<CouponInfoDOSBean> couponInfoDOS;
    private String uuid ;
    /**
     * Zero-based page index sent with each request; it starts at 0, refresh resets it to 0 and
     * load-more adds one before asking.
     */
    private int pageNum  ;
    /**
     * Institution filter read from the transId extra; -1 when the extra is absent.
     */
    private int transId  ;
    private CouponPresenter couponPresenter ;
    /**
     * 0 means browse mode and any other value means pick mode; the adapter reads it to decide
     * which control in each row is active.
     */
    private int type  ;
    /**
     * True until the first findCouponOk call, so the first non-empty page is appended without
     * ending a refresh or clearing the list.
     */
    private boolean isFirst = true;
    /**
     * Institution id of the last tapped coupon; findTranisInfo reads it, so it must be set before
     * that call.
     */
    private Integer transInfoId;
    private BaoMingPresenter baoMingPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info_layout);
        ButterKnife.bind(this);
        mContext = this;
        couponInfoDOS = new ArrayList<>();
        questionNum.setText("优惠券");
        questionNum.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        couponPresenter  = new CouponPresenter(this);
        baoMingPresenter  = new BaoMingPresenter(this);
        // Registering both presenters with the base activity hands their lifecycle to
        // BaseActivity.
        addPresents(couponPresenter,baoMingPresenter);
        uuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SimpleDividerItem3Decoration(this));
        type = getIntent().getIntExtra("jumpType",0);  //type = 0优惠券查看 type != 0 选择优惠券
        transId = getIntent().getIntExtra("transId",-1);  //机构id
        // The adapter must exist before loadCoupons, because findCouponOk always calls
        // mAdapter.notifyDataSetChanged.
        initRecordAdapter();
        loadCoupons();
    }

    private void findTranisInfo() {
        baoMingPresenter.findTransById(transInfoId);
    }

    private void initRecordAdapter() {
        // Each row shows the course name, validity range, discount and owner, and adds the click
        // handlers for the current mode.
        mAdapter = new UniversalAdapter<CouponInfoDOSBean>(mContext, couponInfoDOS, R.layout.activity_coupon_item_layout) {
            @Override
            public void convert(ViewHolder holder, CouponInfoDOSBean model) {
                if(null!=model){
                    TextView nameText = holder.getView(R.id.tranistionName);
                    TextView courseNameText = holder.getView(R.id.courseNameText);
                    TextView createDateText = holder.getView(R.id.createDateText);
                    TextView priceText = holder.getView(R.id.coursePrice);
                    RelativeLayout couponLayout = holder.getView(R.id.couponLayout);
                    Button payBtn = holder.getView(R.id.payBtn);
                    int couponType = model.getCouponType();
                    String expiryDate = model.getExpiryDate();
                    String startDate = model.getStartDate();
                    // The row itself is the tap target only in browse mode, since pick mode
                    // disables couponLayout further down.
                    couponLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transInfoId = model.getTrainingInstitutionsInfoId();
                            if(model.getCouponType()==0){  //机构优惠劵跳转机构详情页面
                                if(transInfoId!=null){
                                    findTranisInfo();
                                }
                            }else{
                                // A coupon of any type other than 0 is sent back with code "001"
                                // and the screen closes.
                                MessageEvent event = new MessageEvent();
                                event.setCode("001");
                                event.setCouponModel(model);
                                EventBus.getDefault().post(event);
                                finish();
                            }
                        }
                    });
                    String startTime = "";
                    String expiryTime = "";
                    // Only the part before the first space is kept, so a value shaped like
                    // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd 至 ". A value without a space
                    // leaves its half of the range empty.
                    if(startDate!=null && !"".equals(startDate) && startDate.contains(" ")){
                        startTime = startDate.split(" ")[0]+" 至 ";
                    }
                    if(expiryDate!=null && !"".equals(expiryDate) && expiryDate.contains(" ")){
                        expiryTime =  expiryDate.split(" ")[0];
                    }
                    String trainingInstitutionsName = model.getTrainingInstitutionsName();
                    courseNameText.setText(String.valueOf(model.getCourseName()));
                    createDateText.setText("有效期:"+startTime+expiryTime);
                    // The discount is shown with a "折" suffix, so a value of 8 reads "8折".
                    priceText.setText(String.valueOf(model.getPreferentialPrice()+"折"));
                    // Type 0 coupons belong to one institution and show its name; every other type
                    // shows the platform-wide label.
                    if(couponType == 0){
                        nameText.setText(String.valueOf(trainingInstitutionsName));
                    }else{
                        nameText.setText("平台通用");
                    }
                    // Browse mode hides payBtn but keeps its space. Pick mode shows it and
                    // disables the row, so payBtn becomes the only way to choose a coupon there.
                    if(type==0){
                        payBtn.setVisibility(View.INVISIBLE);
                        couponLayout.setEnabled(true);
                    }else{
                        payBtn.setVisibility(View.VISIBLE);
                        couponLayout.setEnabled(false);
                    }
                    // Picking a coupon posts code "1" with the whole bean and closes, so the
                    // receiving screen gets the coupon through EventBus and not through an
                    // activity result.
                    payBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageEvent event = new MessageEvent();
                            event.setCode("1");
                            event.setCouponModel(model);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the current pageNum, the institution filter and the stored user uuid; the reply comes
     * back asynchronously in findCouponOk.
     */
    private void loadCoupons() {
        couponPresenter.coupons(pageNum,transId,uuid);
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * The local pageNum below holds the server's value, while the branches test this.pageNum. If
     * couponModel or its data is null, the list stays as it is, but the adapter is still notified
     * and isFirst still becomes false.
     */
    @Override
    public void findCouponOk(CouponModel couponModel) {
        if(null!=couponModel){
            CouponModel.DataBean data = couponModel.getData();
            if(null!=data){
                int pageNum = data.getPageNum();
                List<CouponInfoDOSBean> pageCoupons = data.getCouponInfoDOS();
                if(pageCoupons!=null && pageCoupons.size()>0){//优惠劵数据存在
                    // Page 0 from a pull-to-refresh replaces the list: the refresh is ended and
                    // the old rows are cleared before the new ones are appended.
                    if(this.pageNum==0){
                        if(!isFirst){
                            refreshLayout.finishRefresh();
                            couponInfoDOS.clear();
                        }
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                    couponInfoDOS.addAll(pageCoupons);
                    // The user's whole list (no institution filter) feeds the sign-ups list's coupon hints.
                    if(transId==-1){
                        // This shares the same list object, not a copy, so later clears and
                        // appends here are also seen through MyConfig.
                        MyConfig.couponInfoDOSBeans = couponInfoDOS;
                    }
                }else{
                    // An empty or missing page 0 ends the refresh and empties the list; a later
                    // page keeps the list. Both end load-more and show the no-more-data toast.
                    if(this.pageNum==0){
                        refreshLayout.finishRefresh();
                        couponInfoDOS.clear();
                    }
                    refreshLayout.finishLoadMore();
                    ToastUtils.show(mContext,"没有更多数据");
                }
            }
        }
        // This runs on every path, including null replies, so the view always reflects
        // couponInfoDOS after a response.
        mAdapter.notifyDataSetChanged();
        isFirst = false;
    }

    @Override
    public void addRecordOk(BaseResultModel recordModel) {

    }

    @Override
    public void findCoupCount(CouponInfo couponCount) {

    }

    /**
     * pageNum is not rolled back when the next page comes back empty, so each further load-more
     * asks for the page after that one.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        pageNum++;
        loadCoupons();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 0;
        loadCoupons();
    }

    /**
     * Reached after findTranisInfo. Only a code of 200 opens the institution detail screen,
     * passing the TrainModes model under "schoolModel"; a null or other reply is ignored.
     */
    @Override
    public void findTrnsOk(TransModelData data) {
        if(null==data){
            return;
        }
        if(200==data.getCode()){
            TrainModes model = data.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("schoolModel", model);
            Intent intent = new Intent(mContext, BaoMingDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // The coupon screen closes once the detail screen is started, so pressing back from
            // the detail screen does not return to the coupon list.
            finish();
        }
    }

    @Override
    public void findRecordsOk(BaoMingModel baoMingModel) {

    }
}
