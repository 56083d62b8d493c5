/*
 * Shows the balance passed in the launching Intent, pages balance records from BanlancePresenter
 * into a RecyclerView, and lets the user send a withdrawal request through an overlay form.
 * onCreate binds views, reads the user uuid and phone from preferences, and builds the list and
 * adapter before it requests page 1. Refresh resets pageNum to 1, load-more increments it, and
 * findBanlancesOk merges each response into the shared banlanceItemModelList. The overlay is
 * inflated once and added to the root view each time it is shown. Its OK button stores
 * getMoneyPrice and calls addAuditRecord, and on success submitBanlanceAuditRecord subtracts that
 * amount from acountPrice and reloads the records.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.model.BanlanceItemModel;
import com.ixvatia.kj.zhixuebao.data.model.BanlanceModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.presenter.BanlancePresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.PayPresenter;
import com.ixvatia.kj.zhixuebao.data.view.BanlanceView;
import com.ixvatia.kj.zhixuebao.utils.CashierInputFilter;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem3Decoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description：提现界面
 */

public class GetAccountMoneyActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadMoreListener, BanlanceView {
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.accountText)
    TextView accountText;
    @BindView(R.id.tixianBtn)
    Button tixianBtn;
    /**
     * Balance as a float: read from the Intent extra "acountPrice", then reduced and rounded to
     * two places after each successful request.
     */
    private float acountPrice;
    /**
     * Amount of the pending request: set by the overlay's OK button, read by auditMoney and the
     * success callback, and reset to 0 after success.
     */
    private float getMoneyPrice;
    private List<BanlanceItemModel> banlanceItemModelList;
    private UniversalAdapter<BanlanceItemModel> mAdapter;
    private Context mContext;
    private int pageNum = 1;//默认加载第一页开始
    private BanlancePresenter banlancePresenter;
    private View auditView;
    private EditText agentPriceEdit;
    private ViewGroup parentView;
    private String agentUuid;
    private String agentPhone;
    /**
     * True until the first findBanlancesOk. While it is true, a page-1 response is appended
     * without clearing the list.
     */
    private boolean isFirst = true;
    private PayPresenter payPresenter;
    private String authInfo;
    private static final int SDK_AUTH_FLAG = 100;
    private static String authoCode = "";
    private int type = 0;
    /**
     * Holds 0 or 1 and is flipped by taps on agreeLayout. The value 1 shows the selected image and
     * enables the OK button.
     */
    private int isSelected;
    private RelativeLayout agreeLayout;
    private ImageView aliPaySelectImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_account_money);
        // Must run before any bound field is used: questionNum and the other views stay null until
        // the binder fills them.
        ButterKnife.bind(this);
        mContext = this;
        banlanceItemModelList = new ArrayList<>();
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("账户余额");
        banlancePresenter = new BanlancePresenter(GetAccountMoneyActivity.this);
        backBtn.setVisibility(View.VISIBLE);
        // This sets a static default on SmartRefreshLayout rather than on this layout alone, which
        // is why onDestroy installs a different creator.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.divide_line_bg, R.color.divide_line_bg);//第一个是背景颜色，第二个是字体颜色
                return new MaterialHeader(getApplicationContext()).setShowBezierWave(true);
            }
        });

        // Both values go to the presenter: uuid is passed to findBanlanceRecords and
        // addAuditRecord, and phone only to addAuditRecord.
        agentUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        agentPhone = PreferencesUtil.readPreferences(mContext, "user", "phone");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置分隔线
        recyclerView.addItemDecoration(new SimpleDividerItem3Decoration(this));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // initRecordAdapter must run before loadBlanceDate, so that mAdapter exists when
        // findBanlancesOk calls notifyDataSetChanged.
        initDate();
        initRecordAdapter();
        loadBlanceDate();
    }

    private void auditMoney() {
        banlancePresenter.addAuditRecord(agentUuid, getMoneyPrice, agentPhone);
    }


    private void initDate() {
        // A missing extra gives 0, so a tap on tixianBtn shows the no-balance toast instead of the
        // form.
        acountPrice = getIntent().getFloatExtra("acountPrice", 0);
        // Float concatenation prints the value as Java formats it, so 12.5 shows as "￥12.5元" with
        // no padding to two decimals.
        accountText.setText("￥" + acountPrice + "元");
    }

    /**
     * 加载余额记录
     */
    private void loadBlanceDate() {
        banlancePresenter.findBanlanceRecords(pageNum, agentUuid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the global header creator back to main_color and index_bg so later screens do not
        // keep this screen's colours. A lambda that uses only its arguments holds no reference to
        // this destroyed screen.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.main_color, R.color.index_bg);//第一个是背景颜色，第二个是字体颜色
            return new MaterialHeader(context.getApplicationContext()).setShowBezierWave(true);
        });
    }

    private void initRecordAdapter() {
        mAdapter = new UniversalAdapter<BanlanceItemModel>(mContext, banlanceItemModelList, R.layout.activity_banlance_item) {
            @Override
            public void convert(ViewHolder holder, BanlanceItemModel banlanceItemModel) {
                if (null != banlanceItemModel) {
                    TextView accoutPriceText = holder.getTextView(R.id.blanceDescText);
                    TextView createDateText = holder.getTextView(R.id.oprationDateText);
                    TextView operateType = holder.getTextView(R.id.blanceStatus);
                    String createDate = banlanceItemModel.getCreateDate() == null ? "" : banlanceItemModel.getCreateDate();
                    int status = banlanceItemModel.getStatus();
                    double recordPrice = banlanceItemModel.getRecordPrice();
                    createDateText.setText(createDate);
                    int auitStatus = banlanceItemModel.getAuitStatus();
                    // Status 0 is shown green with a plus sign. Status 1 is shown red with a minus
                    // sign and an audit label: 0 means pending, anything else means approved. Any
                    // other status writes no amount or type text, so a recycled row keeps its old
                    // text.
                    if (status == 0) {
                        accoutPriceText.setTextColor(mContext.getResources().getColor(R.color.green_00FECA));
                        accoutPriceText.setText("+" + recordPrice + "元");
                        operateType.setText("平台转入");
                    } else if (1 == status) {
                        accoutPriceText.setTextColor(mContext.getResources().getColor(R.color.red_e92f2f));
                        accoutPriceText.setText("-" + recordPrice + "元");
                        operateType.setText("提现 " + (auitStatus == 0 ? "审核中.." : "已审核通过"));
                    }
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.backBtn, R.id.tixianBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.tixianBtn:
                // This is an exact comparison with 0, so a balance of 0.01 still opens the form,
                // where the amount check limits the request.
                if (acountPrice == 0) {
                    ToastUtils.show(mContext, "当前账户已经没有可提现的金额");
                    return;
                }
                showAuditView();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request, and findBanlancesOk compares it with totalPage
        // to choose between appending rows and showing the no-more toast.
        pageNum++;
        loadBlanceDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        loadBlanceDate();
    }

    @Override
    public void findBanlancesOk(BanlanceModel banlanceModel) {
        if (null != banlanceModel) {
            BanlanceModel.DataBean data = banlanceModel.getData();
            if (data != null) {
                List<BanlanceItemModel> list = data.getList();
                int totalPage = data.getTotalPage();
                if (null != list && list.size() > 0) {
                    // Each page up to totalPage is shown; a non-empty page past it ends load-more
                    // and shows the no-more toast without adding rows.
                    if (pageNum <= totalPage) {
                        // Example with totalPage 3: pages 2 and 3 append rows and finish
                        // load-more, while a non-empty page 4 only shows the toast.
                        if (pageNum == 1) {
                            // On a later page-1 response the old rows are cleared first, so a
                            // refresh replaces the list instead of duplicating it.
                            if (!isFirst) {
                                refreshLayout.finishRefresh();
                                banlanceItemModelList.clear();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        banlanceItemModelList.addAll(list);
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtils.show(mContext, "没有更多数据");
                    }
                } else {
                    if (pageNum == 1) {
                        // An empty first page (a refresh after the records are gone) empties the list.
                        banlanceItemModelList.clear();
                        ToastUtils.show(mContext, "还没有记录哦~");
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtils.show(mContext, "没有更多数据");
                    }
                }
            }
        }
        // Runs even for a null response or null data, so the list is redrawn unchanged; a pending
        // refresh or load-more ends with any response.
        mAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // From now on, any page-1 response counts as a refresh.
        isFirst = false;
    }

    @Override
    public void submitBanlanceAuditRecord(BaseResultModel baseResultModel) {
        if (null != baseResultModel) {
            if ("200".equals(baseResultModel.getCode())) {
                acountPrice -= getMoneyPrice;
                // Example: 100.0f minus 33.33f leaves a float close to 66.67 with binary error.
                // BigDecimal rounds it HALF_UP to scale 2, giving 66.67 before it is converted
                // back.
                BigDecimal b = new BigDecimal(acountPrice);
                acountPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                getMoneyPrice = 0;
                accountText.setText("￥" + acountPrice + "元");
                // The new balance is stored as a string under the key "balance" in the "user"
                // preferences.
                PreferencesUtil.writePreferences(mContext, "user", "balance", String.valueOf(acountPrice));
                ToastUtils.show(mContext, "提现申请提交成功!");
                // Reloads from the first page, which clears the list, so the new record shows on top.
                pageNum = 1;
                loadBlanceDate();
            } else if ("602".equals(baseResultModel.getCode())) {
                Intent intent = new Intent(mContext, CertificationActivity.class);
                startActivity(intent);
            } else {
                // Any other code shows the server's message. A null result is ignored, and
                // getMoneyPrice keeps its value in every case except 200.
                ToastUtils.show(mContext, baseResultModel.getMsg());
            }
        }
    }

    /**
     * 初始化提现申请布局
     */
    private void initAuditView() {
        // When there is no root view, auditView stays null and showAuditView returns without showing
        // anything.
        parentView = findRootView();
        if (null == parentView) {
            return;
        }
        // Inflated with a null parent, so showAuditView supplies the layout params when it adds
        // the view to parentView.
        auditView = LayoutInflater.from(mContext).inflate(R.layout.activity_get_money_audit, null);
        agentPriceEdit = auditView.findViewById(R.id.agentPriceEdit);
        Button okBtn = auditView.findViewById(R.id.okBtn);
        Button closeBtn = auditView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAuditView();
            }
        });
        aliPaySelectImg = auditView.findViewById(R.id.aliPaySelectImg);
        agreeLayout = auditView.findViewById(R.id.agreeLayout);
        InputFilter[] filters = {new CashierInputFilter()};
        agentPriceEdit.setFilters(filters);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(agentPriceEdit.getText())) {
                    ToastUtils.show(mContext, "请输入您要提现的金额");
                    return;
                }
                String price = String.valueOf(agentPriceEdit.getText());
                // parseFloat turns text such as "12.50" into 12.5. The value stays in
                // getMoneyPrice for auditMoney and for the success callback.
                getMoneyPrice = Float.parseFloat(null == price || "".equals(price) ? "0" : price);

                if (getMoneyPrice == 0) {
                    ToastUtils.show(mContext, "提现金额不能为0元");
                    return;
                }
                // Example: with a balance of 50, an input of 50.01 leaves a negative difference
                // and is refused, while exactly 50 passes.
                if ((acountPrice - getMoneyPrice) < 0) {
                    ToastUtils.show(mContext, "要提现的金额不能大于当前账户余额");
                    return;
                }

                // The request is sent before the overlay closes. The shown balance only changes
                // once submitBanlanceAuditRecord reports code 200.
                auditMoney();
                closeAuditView();
            }
        });
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state: a tap that sets isSelected to 1 enables OK, and the
                // next tap disables it again.
                if(isSelected==0){
                    isSelected=1;
                    aliPaySelectImg.setImageResource(R.drawable.pay_selected);
                    okBtn.setEnabled(true);
                    okBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
                }else{
                    aliPaySelectImg.setImageResource(R.drawable.pay_no_selected);
                    isSelected=0;
                    okBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
                    okBtn.setEnabled(false);
                }
            }
        });
    }


    //显示提现申请布局
    private void showAuditView() {
        // Removing the overlay first keeps addView from getting a view that already has a parent,
        // which Android rejects, so repeated taps do not fail.
        closeAuditView();
        if (null == auditView) {
            initAuditView();
        }
        if (null == auditView) {
            return;
        }
        // MATCH_PARENT in both directions makes the overlay cover the whole root view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        parentView.addView(auditView, layoutParams);
    }

    private void closeAuditView() {
        // The parent check makes the call do nothing when the overlay was never shown or has
        // already been removed.
        if (auditView != null && auditView.getParent() != null && parentView != null) {
            parentView.removeView(auditView);
        }
    }
}
