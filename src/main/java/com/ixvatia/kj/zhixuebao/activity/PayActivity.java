/*
 * Shows a training-course sign-up payment screen and drives Alipay payment for it. initDate reads
 * the sign-up record from the intent extras and fills in the course, institution and price texts.
 * A coupon chosen in MyCouponActivity is handled as an EventBus MessageEvent that recomputes the
 * discount and the totals. The pay button asks PayPresenter for an order, getPayOrderOk stores the
 * returned order string, and sendMessageToAli runs PayTask on a worker thread. The outcome is
 * broadcast to PayResultReceiver, which toasts it and closes the screen on success.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.model.BaoMingRecordData;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CouponInfoDOSBean;
import com.ixvatia.kj.zhixuebao.data.model.MyOderInfo;
import com.ixvatia.kj.zhixuebao.data.presenter.PayPresenter;
import com.ixvatia.kj.zhixuebao.data.service.PayView;
import com.ixvatia.kj.zhixuebao.utils.PayResult;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.ExitAppDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  支付页面
 */

public class PayActivity extends BaseActivity implements PayView {
    @BindView(R.id.backBtn)
    Button back;
    @BindView(R.id.questionNum)
    TextView questioNum;
    @BindView(R.id.aliPayLayout)
    RelativeLayout aliPayLayout;
    @BindView(R.id.weixinPayLayout)
    RelativeLayout weixinPayLayout;
    @BindView(R.id.couponPriceText)
    TextView couponPrieTex;
    @BindView(R.id.totalPriceText)
    TextView totalPriceText;
    @BindView(R.id.payTotalMoney)
    TextView payTotalMoney;
    @BindView(R.id.coursePriceText)
    TextView coursePriceText;
    @BindView(R.id.traonsNameText)
    TextView traonsNameText;
    @BindView(R.id.courseNameText)
    TextView courseNameText;
    @BindView(R.id.aliPaySelectImg)
    ImageView aliPaySelectImg;
    @BindView(R.id.weixinSelectImg)
    ImageView weixinSelectImg;
    private Context mContext;
    private PayPresenter payPresenter;
    private ExitAppDialog exitAppDialog;
    private PayResultReceiver receiver;
    /**
     * Holds the discount amount, not the coupon's rate. It is zero until a coupon event arrives,
     * after which it is coursePrice minus the rounded discounted price.
     */
    private float couponPrice;
    private float coursePrice;
    private String phone;
    private String coupUuid;
    private String couponId;
    private String ourTradeNo;
    private String courseName;
    private String tranisName;
    private String payDesc;
    private String userUuid;        // 用户ID
    private BaoMingRecordData recordData;
    /**
     * sendMessageToAli broadcasts one of these three actions, and PayResultReceiver is registered
     * for all three.
     */
    public static final String BROADCAST_ACTION_SUCCESS="com.ixvatia.kj.zhixuebao.action.success";
    public static final String BROADCAST_ACTION_FAIL="com.ixvatia.kj.zhixuebao.action.fail";
    public static final String BROADCAST_ACTION_CANCAL="com.ixvatia.kj.zhixuebao.action.cancal";
    private int payType;            //0代表支付宝；1代表微信支付
    private int baoMingRecordId;    //报名记录Id
    private int courseInfoId;
    private int platformRoyalty;    //平台分成
    private int transId;            //机构id
    /**
     * Holds the amount left to pay after the coupon. It is set in initDate and set again whenever
     * a coupon is chosen.
     */
    private float totaPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info_layout);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        mContext=this;
        payPresenter=new PayPresenter(this);
        addPresents(payPresenter);
        questioNum.setVisibility(View.VISIBLE);
        questioNum.setText("培训报名支付");
        receiver=new PayResultReceiver();
         //添加默认支付方式
        aliPaySelectImg.setImageResource(R.drawable.pay_selected);
        weixinSelectImg.setImageResource(R.drawable.pay_no_selected);
        IntentFilter filter=new IntentFilter();
        //注册eventbus订阅者
        EventBus.getDefault().register(this);
        exitAppDialog = new ExitAppDialog(mContext, new WeakReference<>(this), "确定去支付吗?", null,
                null);
        phone= PreferencesUtil.readPreferences(mContext, "user", "phone");
        userUuid=PreferencesUtil.readPreferences(mContext, "user", "uuid");
        initExitDialogListener();
        filter.addAction(BROADCAST_ACTION_SUCCESS);
        filter.addAction(BROADCAST_ACTION_FAIL);
        filter.addAction(BROADCAST_ACTION_CANCAL);
        // From here until onDestroy unregisters it, receiver gets the three pay actions.
        registerReceiver(receiver, filter);
        // couponPrice is still 0 at this point, so the text shows 0.0 until a coupon is picked.
        couponPrieTex.setText(String.valueOf(couponPrice));
        initDate();
    }

    private void initDate() {
        // The activity must be started with extras. A missing bundle makes getExtras() return null
        // and this line throws. A bundle without the "baomingRecord" key only leaves the texts
        // unset.
        recordData= (BaoMingRecordData) getIntent().getExtras().get("baomingRecord");
        if(recordData!=null){
            tranisName=String.valueOf(recordData.getTrainingInstitutionsName());
            traonsNameText.setText(tranisName);
            courseName=String.valueOf(recordData.getCourseName());
            courseNameText.setText(courseName);
            coursePriceText.setText("￥"+String.valueOf(recordData.getPrice()));
            coursePrice=recordData.getPrice();
            baoMingRecordId=recordData.getId();
            // couponPrice is 0 here, so the total starts equal to the course price. For example, a
            // price of 200 shows ￥200.0.
            totaPrice=coursePrice-couponPrice;
            totalPriceText.setText("￥"+totaPrice);
            courseInfoId=recordData.getCourseInfoId();
            payTotalMoney.setText("￥"+totaPrice);
            // Combines institution and course into the subject sent with the order request. For
            // example, institution A and course B give 【A】B.
            subject="【"+tranisName+"】"+courseName;
            platformRoyalty=recordData.getPlatformRoyalty();
            transId=recordData.getTrainingInstitutionsInfoId();
        }
    }
    private String subject="";
    private void loadAliPayOrder() {
          // The presenter's reply arrives later, in getPayOrderOk, which starts the Alipay flow.
          payPresenter.getPayOrder(coupUuid,0,ourTradeNo,transId,0,platformRoyalty,coursePrice,couponPrice,phone,baoMingRecordId,String.valueOf(0.01),subject,userUuid);
    }

    @OnClick({R.id.backBtn,R.id.aliPayLayout,R.id.weixinPayLayout,R.id.couponLayout,R.id.payBtn})
            public void onClick(View view){
                switch (view.getId()){
                    case R.id.backBtn:
                        finish();
                        break;
                    case R.id.aliPayLayout:
                        // Clicking the method that is already selected returns early and skips the
                        // image updates.
                        if(payType==0){
                            return;
                        }
                        payType=0;
                        aliPaySelectImg.setImageResource(R.drawable.pay_selected);
                        weixinSelectImg.setImageResource(R.drawable.pay_no_selected);
                        break;
                    case R.id.weixinPayLayout:
                        if(payType==1){
                            return;
                        }
                        payType=1;
                        aliPaySelectImg.setImageResource(R.drawable.pay_no_selected);
                        weixinSelectImg.setImageResource(R.drawable.pay_selected);
                        break;
                    case R.id.couponLayout:
                        // jumpType 1 and the institution id are passed to MyCouponActivity. A
                        // chosen coupon is expected back as a MessageEvent with code "1".
                        Intent intent=new Intent(mContext,MyCouponActivity.class);
                        intent.putExtra("jumpType",1);
                        intent.putExtra("transId",transId);
                        startActivity(intent);
                        break;
                    case R.id.payBtn:
                        loadAliPayOrder();
                        break;
                    default:
                        break;
                    }

    }

    /**
     * 发送信息到支付宝
     */
    String orderInfo="";
    /**
     * Runs PayTask on a new thread because payV2 blocks until the user leaves the Alipay screen.
     * The result is reported through a broadcast.
     */
    public void sendMessageToAli(){
        try {
            Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayActivity.this);  //调用支付接口，获取支付结果
                    // The second argument, true, asks the SDK to show its loading indicator while
                    // the payment starts.
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    Intent intent=null;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                         intent=new Intent(BROADCAST_ACTION_SUCCESS);
                        ToastUtils.show(mContext,"支付成功");
                    } else if(TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.show(mContext,"支付取消");
                         intent=new Intent(BROADCAST_ACTION_CANCAL);
                    }else if(TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(mContext,"支付确认中");
                    }
                    else {
                        // Every other status, including a missing one, is treated as a failure.
                        intent=new Intent(BROADCAST_ACTION_FAIL);
                        ToastUtils.show(mContext,"支付失败");
                    }
                    // A broadcast is used because this code runs off the main thread, while the
                    // receiver's onReceive runs on the main thread and can finish the activity.
                    if(intent!=null)
                        mContext.sendBroadcast(intent);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 添加支付提示框按钮监听器
     */
    private void initExitDialogListener() {
        // Only dialogCancle does anything. It starts payment with whatever orderInfo holds at that
        // moment.
        exitAppDialog.setOnBtnClickListener(new ExitAppDialog.OnBtnClickListener() {
            @Override
            public void okBtn() {

            }

            @Override
            public void cancleBtn() {

            }

            @Override
            public void dialogCancle() {
                 sendMessageToAli();
            }
        });
    }

    @Override
    public void getOrdersOk(MyOderInfo result) {

    }

    @Override
    public void getPayOrderOk(BaseResultModel result) {
        if(result!=null){
            String  msg=result.getMsg();

            // A non-empty msg is taken as the order string and starts payment at once. A non-200
            // code also toasts msg, so both can happen for the same reply.
            if(msg!=null&&!"".equals(msg)){
                //得到订单相关信息
                orderInfo=msg;
                sendMessageToAli();
            }
            if(!"200".equals(result.getCode())){
                 ToastUtils.show(mContext,result.getMsg());
            }
        }else{
            ToastUtils.show(mContext,"获取订单失败");
        }
    }

    @Override
    public void getPayAuthOk(BaseResultModel result) {

    }

    // 此方法在UI线程中被调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only events with code "1" that carry a coupon model change the prices. All other events
        // are ignored.
        if(event!=null&&"1".equals(event.getCode())){
            CouponInfoDOSBean couponBen=event.getCouponModel();
            if(couponBen!=null){
                float preferentialPrice=couponBen.getPreferentialPrice();
                coupUuid=couponBen.getUuid();
                  // preferentialPrice is read as tenths of the full price. With coursePrice 200
                  // and preferentialPrice 8, the result is 200 × 8 / 10 = 160.
                  float discount_price = coursePrice * preferentialPrice / 10;     //优惠后价格（浮点类型）
                  BigDecimal b= new BigDecimal(discount_price);
                  // The price is rounded half-up to two decimals before use. In the example,
                  // couponPrice = 200 − 160.00 = 40, and the texts show -￥40.0 and ￥160.0.
                  float  price=b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//保留两位小数并四舍五入转换为float
                  couponPrice=coursePrice-price;
                  couponPrieTex.setText("-￥"+couponPrice);
                  // Each new coupon starts again from coursePrice, so it replaces the previous
                  // coupon instead of stacking on it.
                  totaPrice=price;
                  totalPriceText.setText("￥"+price);
                  payTotalMoney.setText("￥"+price);
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in onCreate are undone, so no more pay broadcasts or coupon
        // events reach this activity after it is destroyed.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        //注销eventbus订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * 广播接收器
     */
    private class PayResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                String action=intent.getAction();
                // Success toasts and closes the screen. Failure and cancel only toast, which
                // leaves the screen open for another attempt.
                if(action.equals(BROADCAST_ACTION_SUCCESS)){
                  ToastUtils.show(mContext,"支付成功");
                  finish();
                }else if(action.equals(BROADCAST_ACTION_FAIL)){
                    ToastUtils.show(mContext,"支付失败");
                }else if(action.equals(BROADCAST_ACTION_CANCAL)){
                    ToastUtils.show(mContext,"支付被取消");

                }

            }
        }

    }
}
