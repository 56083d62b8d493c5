/*
 * Shows the user's purchase orders page by page, each row with a school section, prices, payment
 * details and a tap-to-dial phone row. onCreate binds views, reads uuid and phone from the "user"
 * preferences, builds the adapter over goodsOrderInfoDOListBeanList and requests page 0 through
 * payPresenter.userOrders. Refresh resets pageNum to 0 and load-more increments it. The
 * presenter's getOrdersOk reply then replaces rows, appends them or reports no more data based on
 * the field pageNum, and notifies the adapter.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.MyOderInfo;
import com.ixvatia.kj.zhixuebao.data.model.SysGoodsOrderInfoDOListBean;
import com.ixvatia.kj.zhixuebao.data.model.TransInfoBean;
import com.ixvatia.kj.zhixuebao.data.presenter.PayPresenter;
import com.ixvatia.kj.zhixuebao.data.service.PayView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem1Decoration;

import java.util.ArrayList;
import java.util.List;

public class MyPayOrdersActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadMoreListener, PayView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(R.id.backBtn)
    Button backBtn;

    @BindView(R.id.questionNum)
    TextView questionNum;

    private UniversalAdapter<SysGoodsOrderInfoDOListBean> mAdapter;
    /**
     * Page requested last. It is 0 at start, reset by onRefresh, raised by onLoadMore, and sent to
     * the presenter as a decimal string.
     */
    private int pageNum;


    /**
     * Backing rows for mAdapter. getOrdersOk edits this list and then calls notifyDataSetChanged.
     */
    private List<SysGoodsOrderInfoDOListBean> goodsOrderInfoDOListBeanList;
    private PayPresenter payPresenter;
    private Context mContext;
    private String uuid;//用户id
    /**
     * True until the first getOrdersOk, so the first page-0 reply appends without clearing.
     */
    private boolean isFirst=true;
    /**
     * Shown as text in every order row's phoneText.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info_layout);
        // Must run after setContentView so the bound fields exist before questionNum and backBtn
        // are set below.
        ButterKnife.bind(this);

        mContext =this;
        goodsOrderInfoDOListBeanList=new ArrayList<>();

        questionNum.setText("我的订单");
        questionNum.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);

        payPresenter=new PayPresenter(this);
        addPresents(payPresenter);
        uuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        phone = PreferencesUtil.readPreferences(mContext, "user", "phone");
        // The activity itself receives both the refresh and the load-more callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SimpleDividerItem1Decoration(this));
        // The adapter must exist before the first load because getOrdersOk calls
        // mAdapter.notifyDataSetChanged.
        initRecordAdapter();
        loadOrders();
    }


    /**
     * 初始化列表
     */
    private void initRecordAdapter() {
        mAdapter = new UniversalAdapter<SysGoodsOrderInfoDOListBean>(mContext, goodsOrderInfoDOListBeanList,R.layout.activity_order_item_layout) {
            @Override
            public void convert(ViewHolder holder, SysGoodsOrderInfoDOListBean order) {
               // A null order sets nothing, leaving the row's views and click listener as they
               // were.
               if (order!=null)
               {
                   ImageView schoolImg=holder.getView(R.id.schoolImg);
                   TextView schoolNameText=holder.getView(R.id.schoolNameText);
                   LinearLayout phoneLayout=holder.getView(R.id.phoneLayout);
                   RelativeLayout schoolOrderLayout=holder.getView(R.id.schoolOrderLayout);
                   TextView phoneText=holder.getView(R.id.phoneText);
                   TextView corseNameText=holder.getView(R.id.corseNameText);
                   TextView orginPriceValue=holder.getView(R.id.orginPriceValue);
                   TextView conponPriceValue=holder.getView(R.id.conponPriceValue);
                   TextView payAmountValue=holder.getView(R.id.payAmountValue);
                   TextView schoolAddressValue=holder.getView(R.id.schoolAddress);
                   TextView payTypeValue=holder.getView(R.id.payTypeValue);
                   TextView payTypeDesc=holder.getView(R.id.payTypeDesc);
                   TextView payOrderValue=holder.getView(R.id.payOrderValue);
                   TextView payDateValue=holder.getView(R.id.payDateValue);

                   // When transInfo is null, logo, address and name stay empty strings and the
                   // row has no school phone to dial.
                   TransInfoBean transInfo = order.getTransInfo();
                   final String schoolPhone = transInfo != null ? transInfo.getPhone() : null;
                   String logo="";
                   String schoolAddress="";
                   String name="";
                   if (transInfo!=null)
                   {
                       logo=transInfo.getLogo();
                       schoolAddress=transInfo.getAddress();
                       name=transInfo.getName();
                   }
                   String subject = order.getSubject();
                   String gmtCreate = order.getGmtCreate();
                   String tradeNo = order.getTradeNo();
                   int payType = order.getPayType();
                   int goodsType = order.getGoodsType();
                   // goodsType 0 shows the school section with a plain payment label. goodsType 1
                   // hides that section and adds the purchase to the label; for example, score 100
                   // and totalAmount 9.9f give a second line 购买了100个积分,花费了￥9.9. Any other value
                   // changes neither view.
                   if (goodsType==0)
                   {

                       schoolOrderLayout.setVisibility(View.VISIBLE);
                       payTypeDesc.setText("支付方式");

                   }
                   else if (1==goodsType)
                   {
                       schoolOrderLayout.setVisibility(View.GONE);
                       payTypeDesc.setText("支付方式"+"\n"+"购买了"+order.getScore()+"个积分,"+"花费了￥"+order.getTotalAmount());
                   }
                   float orginPrice = order.getOrginPrice();
                   float discountAmount = order.getDiscountAmount();
                   float totalAmount = order.getTotalAmount();
                   if (schoolImg!=null||!"".equals(schoolImg))
                   {
                       // Glide shows school_default while the image loads, and also as the
                       // fallback when logo is null.
                       RequestOptions requestOptions = new RequestOptions().fallback(R.drawable.school_default).placeholder(R.drawable.school_default);
                       Glide.with(mContext).load(logo).apply(requestOptions).into(schoolImg);
                   }

                   schoolAddressValue.setText(String.valueOf(schoolAddress));
                   // Only payType 0 and 1 set a label; any other value leaves payTypeValue
                   // unchanged.
                   if (payType==0)
                   {
                       payTypeValue.setText("支付宝");
                   }
                   else if (1==payType)
                   {
                       payTypeValue.setText("微信");
                   }

                   schoolNameText.setText(String.valueOf(name));

                   phoneText.setText(String.valueOf(phone));

                   corseNameText.setText(String.valueOf(subject));

                   // Concatenating a float prints Java's float form, so 100f shows as ￥100.0 and
                   // 12.5f as ￥12.5. The discount line also gets a leading minus sign.
                   orginPriceValue.setText("￥"+orginPrice);

                   conponPriceValue.setText("-￥"+discountAmount);

                   payAmountValue.setText("￥"+totalAmount);

                   payOrderValue.setText(String.valueOf(tradeNo));

                   payDateValue.setText(String.valueOf(gmtCreate));
                   // A new listener is set on every bind and captures this order's schoolPhone, so
                   // the row dials the number of the order it currently shows.
                   phoneLayout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (schoolPhone!=null&&!"".equals(schoolPhone))
                           {
                               // ACTION_DIAL opens the dialer with the number filled in and leaves
                               // placing the call to the user. A null or empty schoolPhone does
                               // nothing.
                               Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + schoolPhone));
                               startActivity(intent);
                           }
                       }
                   });
               }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 加载我的订单
     */
    private void loadOrders() {

        // The reply arrives in getOrdersOk, which reads this.pageNum at that moment.
        payPresenter.userOrders(uuid,String.valueOf(pageNum));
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
        // pageNum is raised before the request, so getOrdersOk treats the reply as that next page.
        pageNum++;
        loadOrders();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 0 makes getOrdersOk clear the old rows before adding new ones.
        pageNum = 0;
        loadOrders();
    }

    @Override
    public void getPayOrderOk(BaseResultModel baseResultModel) {

    }

    @Override
    public void getPayAuthOk(BaseResultModel baseResultModel) {

    }

    @Override
    public void getOrdersOk(MyOderInfo myOderInfo) {

       // A null myOderInfo or null data skips the merge. The adapter is still notified, but
       // neither refresh nor load-more is finished here.
       if (myOderInfo!=null)
       {
           MyOderInfo.DataBean data = myOderInfo.getData();
           if (data!=null)
           {
               // This local holds the page number from the reply and shadows the field. The
               // branches below compare this.pageNum, the page that was requested.
               int pageNum =data.getPageNum();
               List<SysGoodsOrderInfoDOListBean> sysGoodsOrderInfoDO = data.getSysGoodsOrderInfoDOList();
               if (sysGoodsOrderInfoDO!=null&&sysGoodsOrderInfoDO.size()>0)
               {
                   // Example: on the first reply isFirst is true, so 10 rows are simply appended.
                   // A later refresh ends the refresh, clears the list and appends the new page.
                   // Any page above 0 ends load-more and appends.
                   if (this.pageNum ==0 )
                   {
                       if (!isFirst)
                       {
                           refreshLayout.finishRefresh();
                           goodsOrderInfoDOListBeanList.clear();
                       }

                   }
                   else
                   {
                       refreshLayout.finishLoadMore();
                   }
                   goodsOrderInfoDOListBeanList.addAll(sysGoodsOrderInfoDO);
               }
               else {
                   // An empty or null page closes load-more and shows "no more data"; when it
                   // answered a refresh (page 0) it also ends the refresh and empties the list.
                   if (this.pageNum ==0 )
                   {
                       refreshLayout.finishRefresh();
                       goodsOrderInfoDOListBeanList.clear();
                   }
                   refreshLayout.finishLoadMore();
                   ToastUtils.show(mContext,"没有更多数据");
               }
           }
       }
        // isFirst becomes false after any reply, null ones included.
        mAdapter.notifyDataSetChanged();
       isFirst=false;
    }
}
