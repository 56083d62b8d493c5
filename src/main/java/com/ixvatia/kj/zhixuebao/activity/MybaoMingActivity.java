/*
 * Shows the user's paged course sign-up records in a pull-to-refresh list and lets them open
 * payment for a record. onCreate binds views, creates the presenter and builds an adapter over a
 * list it owns, and onResume, onRefresh and onLoadMore all pass through loadRecords with the
 * current page number. The presenter answers in findRecordsOk, which clears or appends to that
 * shared list and then notifies the adapter. Each row's price line can add a coupon summary
 * computed from the global coupon list in MyConfig, and a pay tap stores the row in curModel
 * before starting PayActivity with it.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaoMingRecordData;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CouponInfoDOSBean;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;
import com.ixvatia.kj.zhixuebao.data.presenter.BaoMingPresenter;
import com.ixvatia.kj.zhixuebao.data.view.BaoMingView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem3Decoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MybaoMingActivity extends BaseActivity implements BaoMingView, OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.questionNum)
    TextView questionNum;
    /**
     * Wraps baoMingRecordDataList directly, so findRecordsOk changes that list in place and then
     * calls notifyDataSetChanged.
     */
    private UniversalAdapter<BaoMingRecordData> mAdapter;
    private List<BaoMingRecordData> baoMingRecordDataList;
    private Context mContext;
    /**
     * Zero-based page index, sent as a string; set to 0 on resume and refresh, and incremented
     * before each load-more request.
     */
    private int pageNo;
    private String uuid;
    /**
     * Stays true until the first response is handled; while it is true, a non-empty page 0 is
     * appended without clearing the list or finishing a refresh.
     */
    private boolean isFirst = true;
    /**
     * Record whose pay button was tapped last; jumpPayActivity reads it.
     */
    private BaoMingRecordData curModel;
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private BaoMingPresenter baoMingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baoming_layout);
        ButterKnife.bind(this);
        // The presenter is created with this activity as its view, so its results come back
        // through the BaoMingView callbacks below.
        baoMingPresenter = new BaoMingPresenter(this);
        addPresents(baoMingPresenter);
        baoMingRecordDataList = new ArrayList<>();
        mContext = this;
        backBtn.setVisibility(View.VISIBLE);
        // User id read from the "user" preferences; it is sent with every records request.
        uuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("我的报名");
        // One listener covers both pull-to-refresh and load-more, since this activity implements
        // both callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        //init adapter and set adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SimpleDividerItem3Decoration(
                this));
        // The list must already exist here because the adapter is built over it.
        initRecordAdapter();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts again from the first page, so the list is rebuilt whenever the
        // activity returns to the foreground.
        pageNo = 0;
        loadRecords();
    }

    private void loadRecords() {
        // The response arrives in findRecordsOk, which uses pageNo to decide between replacing and
        // appending.
        baoMingPresenter.findBaomingRecords(String.valueOf(pageNo), uuid);
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }

    private void initRecordAdapter() {
        // convert fills one row from a record; rows with a null record are left untouched.
        mAdapter = new UniversalAdapter<BaoMingRecordData>(mContext, baoMingRecordDataList, R.layout.activity_baoming_item_layout) {
            @Override
            public void convert(ViewHolder holder, final BaoMingRecordData model) {
                if (model != null) {
                    final TextView institutionNameText = holder.getView(R.id.tranistionName);
                    final TextView courseNameText = holder.getView(R.id.courseNameText);
                    final TextView createDateText = holder.getView(R.id.createDateText);
                    final TextView coursePriceText = holder.getView(R.id.coursePrice);
                    final TextView couponDescText = holder.getView(R.id.couponDescText);
                    final Button payBtn = holder.getView(R.id.payBtn);
                    String institutionName = model.getTrainingInstitutionsName();
                    String courseName = model.getCourseName();
                    String createDate = model.getCreateDate();
                    final int institutionId = model.getTrainingInstitutionsInfoId();
                    float price = model.getPrice();
                    String agentPhone = model.getAgentPhone();
                    // A non-empty agent phone marks the record as referred by that phone, and a
                    // null or empty one as self-registered; the label is appended to the course
                    // name.
                    String labelContent = (agentPhone != null && !"".equals(agentPhone)) ? ("(" + agentPhone + "推荐报名)") : ("(自己报名)");
                    institutionNameText.setText(String.valueOf(institutionName));
                    courseNameText.setText(courseName + labelContent);
                    createDateText.setText("报名时间:" + createDate);
                    final int validStatus = model.getValidStatus();
                    // isPay 0 shows "waiting for trial" with no pay button. isPay 1 shows the
                    // price and pay button only when validStatus is 1. The coupon line shows only
                    // with the pay button.
                    couponDescText.setVisibility(View.GONE);
                    if (model.getIsPay() == 0) {
                        payBtn.setVisibility(View.INVISIBLE);
                        coursePriceText.setText("等待试听");
                    } else if (1 == model.getIsPay()) {
                        if (validStatus == 1) {
                            payBtn.setVisibility(View.VISIBLE);
                            coursePriceText.setText(price + "元");
                            // Coupon text is only computed for paid, valid records; a null or
                            // empty result keeps the coupon line hidden.
                            String desc = getCoupDesc(institutionId, price);
                            if (desc != null && !"".equals(desc)) {
                                couponDescText.setVisibility(View.VISIBLE);
                                couponDescText.setText("(" + desc + ")");
                            } else {
                                couponDescText.setVisibility(View.GONE);
                            }
                        } else {
                            payBtn.setVisibility(View.INVISIBLE);
                            coursePriceText.setText("等待试听");
                        }
                    }
                    // The listener is set on every bound row, but it only fires when the button is
                    // visible.
                    payBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored in a field because jumpPayActivity takes no argument.
                            curModel = model;
                            jumpPayActivity();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void jumpPayActivity() {
        Intent payIntent = new Intent(mContext, PayActivity.class);
        Bundle bundle = new Bundle();
        // The record goes to PayActivity as a Serializable extra under the key "baomingRecord".
        bundle.putSerializable("baomingRecord", curModel);
        payIntent.putExtras(bundle);
        startActivity(payIntent);
    }

    @Override
    public void findTrnsOk(TransModelData transModelData) {

    }

    @Override
    public void addRecordOk(BaseResultModel baseResultModel) {

    }

    @Override
    public void findRecordsOk(BaoMingModel baoMingModel) {
        if (baoMingModel != null) {
            BaoMingModel.DataBean data = baoMingModel.getData();
            if (data != null) {
                data.getPageNum();
                List<BaoMingRecordData> baomingInfoDOS = data.getBaomingInfoDOS();
                if (baomingInfoDOS != null && baomingInfoDOS.size() > 0) {
                    if (pageNo == 0) {
                        if (!isFirst) {
                            refreshLayout.finishRefresh();
                            baoMingRecordDataList.clear();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    baoMingRecordDataList.addAll(baomingInfoDOS);


                } else if (pageNo == 0) {
                    // An empty page 0 ends the refresh and empties the list.
                    refreshLayout.finishRefresh();
                    baoMingRecordDataList.clear();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.show(mContext, "没有更多数据");
                }
            }

        }

        // Runs even when the model or its data is null, and marks the first response as handled in
        // either case.
        mAdapter.notifyDataSetChanged();
        isFirst = false;

    }

    /**
     * Builds the coupon summary for a record: the count of usable coupons and the largest saving.
     * It returns null for a zero price or an empty global coupon list, and an empty string when no
     * coupon matches. preferentialPrice acts as a factor out of ten: price 200 with a smallest
     * factor of 8 gives 200*8/10 = 160.00, so the text reports a saving of 40.0.
     */
    private String getCoupDesc(int institutionId, float price) {
        float discountedPrice = 0;
        if (price == 0) {
            return null;
        }
        String couponDesc = "";
        if (MyConfig.couponInfoDOSBeans == null || MyConfig.couponInfoDOSBeans.size() == 0) {
            return null;
        }
        int totalCount = 0;
        int institutionCount = 0;
        int proCount = 0;
        float minInstitutionPrice = 0;
        float minOtherPrice = 0;
        int otherMinCount = 0;
        int institutionMinCount = 0;
        // Each group keeps a count and its smallest preferentialPrice. The min counter seeds the
        // minimum from the group's first coupon, so a later larger value never replaces it.
        for (int i = 0; i < MyConfig.couponInfoDOSBeans.size(); i++) {
            CouponInfoDOSBean couponInfoDOSBean = MyConfig.couponInfoDOSBeans.get(i);
            int trainingInstitutionsInfoId = couponInfoDOSBean.getTrainingInstitutionsInfoId();
            int couponType = couponInfoDOSBean.getCouponType();
            float preferentialPrice = couponInfoDOSBean.getPreferentialPrice();

            // Type 0 coupons count only when their institution id matches this record's
            // institution.
            if (couponType == 0) {
                if (trainingInstitutionsInfoId == institutionId) {
                    institutionCount++;
                    if (institutionMinCount == 0) {
                        minInstitutionPrice = preferentialPrice;
                    } else {
                        if (minInstitutionPrice > preferentialPrice) {
                            minInstitutionPrice = preferentialPrice;
                        }
                    }
                    institutionMinCount++;
                }
            } else {
                // Any other coupon type counts for every institution.
                proCount++;
                if (otherMinCount == 0) {
                    minOtherPrice = preferentialPrice;
                } else {
                    if (minOtherPrice > preferentialPrice) {
                        minOtherPrice = preferentialPrice;
                    }
                }
                otherMinCount++;
            }
        }
        totalCount = institutionCount + proCount;
        if (totalCount > 0) {
            couponDesc = "有" + totalCount + "个可用优惠券,";
        }
        // A group with no coupons keeps a minimum of 0, so only the other group's minimum counts.
        float minPreferentialPrice = institutionCount == 0 ? minOtherPrice : proCount == 0 ? minInstitutionPrice : Math.min(minInstitutionPrice, minOtherPrice);

        // A smallest factor of 0 or below, including the case with no matching coupons, leaves out
        // the saving text.
        if (minPreferentialPrice > 0) {
            float product = price * minPreferentialPrice;
            BigDecimal discount = new BigDecimal(product / 10);
            // The discounted price is rounded half-up to two decimals before it is subtracted from
            // the original price.
            discountedPrice = discount.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            couponDesc += "最大可优惠" + (price - discountedPrice) + "元";
        }
        return couponDesc;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so findRecordsOk sees a non-zero pageNo and
        // appends.
        pageNo++;
        loadRecords();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 0 makes findRecordsOk replace the list instead of appending.
        pageNo = 0;
        loadRecords();
    }
}
