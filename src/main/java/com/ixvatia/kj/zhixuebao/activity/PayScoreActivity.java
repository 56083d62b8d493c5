/*
 * Lets the signed-in user buy score points with Alipay. The quantity widget sets the amount, at a
 * price of one cent per point. Tapping the Alipay row arms the buy button, and buy asks
 * PayPresenter for an order string. getPayOrderOk hands that string to the Alipay SDK on a worker
 * thread, which reports the outcome as a broadcast caught by PayResultReceiver. On success the
 * stored score is raised, EventBus is notified and the screen closes.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.MyOderInfo;
import com.ixvatia.kj.zhixuebao.data.presenter.PayPresenter;
import com.ixvatia.kj.zhixuebao.data.service.PayView;
import com.ixvatia.kj.zhixuebao.utils.PayResult;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.AmountView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayScoreActivity extends BaseActivity implements PayView {

    public final static String BROADCAST_ACTION_SUCCESS = "com.ixvatia.kj.zhixuebao.action.success";
    public final static String BROADCAST_ACTION_FAIL = "com.ixvatia.kj.zhixuebao.action.fail";
    public final static String BROADCAST_ACTION_CANCAL = "com.ixvatia.kj.zhixuebao.action.cancal";
    @BindView(R.id.amount_view)
    AmountView amountView;
    @BindView(R.id.coursePriceText)
    TextView coursePriceText;
    @BindView(R.id.aliPaySelectImg)
    ImageView aliPaySelectImg;
    @BindView(R.id.buyBtn)
    Button buyBtn;
    @BindView(R.id.curText)
    TextView curText;
    @BindView(R.id.questionNum)
    TextView questioNum;
    @BindView(R.id.backBtn)
    Button backBtn;

    private Context mContext;
    private PayPresenter payPresenter;
    private PayResultReceiver receiver;
    private String orderInfo = "";//阿里支付参数信息
    private String ourTradeNo;//商品请求号
    /**
     * Also gates the buy button: it is enabled only while this is 1.
     */
    private int payType;//0.没支付 1.阿里支付
    private String phone, subject, scoreNum, userUuid;
    private float curPrice;
    /**
     * curAmount is the point quantity from the amount widget and is added to the stored score
     * after a successful payment.
     */
    private int curAmount, transId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_pay);
        ButterKnife.bind(this);
        mContext = this;
        // phone, score and uuid are read once here; the displayed score and the later increment
        // both start from this snapshot.
        phone = PreferencesUtil.readPreferences(mContext, "user", "phone");
        coursePriceText.setText("￥0");
        receiver = new PayResultReceiver();
        scoreNum = PreferencesUtil.readPreferences(mContext, "user", "score");
        userUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        curText.setText(scoreNum);
        questioNum.setVisibility(View.VISIBLE);
        questioNum.setText("积分购买");
        backBtn.setVisibility(View.VISIBLE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_SUCCESS);
        filter.addAction(BROADCAST_ACTION_FAIL);
        filter.addAction(BROADCAST_ACTION_CANCAL);
        // Registered for the three outcome actions before any payment can start, and unregistered
        // in onDestroy.
        registerReceiver(receiver, filter);
        payPresenter = new PayPresenter(this);
        subject = "购买积分";

        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                curAmount = amount;
                // One cent per point: 250 points give 2.5, shown as "￥2.5".
                curPrice = (float) (0.01 * amount);
                coursePriceText.setText("￥" + curPrice);
                // Any change to the quantity clears the Alipay choice and disables buy, so the new
                // price must be confirmed before an order is requested.
                aliPaySelectImg.setImageResource(R.drawable.pay_no_selected);
                payType = 0;
                buyBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
                buyBtn.setEnabled(false);
            }
        });
    }

    //阿里支付获取订单信息
    private void loadAliPayOrder() {
        // The price is sent as its decimal string, e.g. "2.5"; the presenter answers through
        // getPayOrderOk.
        payPresenter.getPayOrder(null, curAmount, ourTradeNo, transId, 1, 0, 0, 0, phone, 0, String.valueOf(curPrice), subject, userUuid);
    }

    @OnClick({R.id.backBtn, R.id.buyBtn, R.id.aliPayLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.aliPayLayout:
                if (payType == 0) {
                    // A zero quantity cannot be armed for payment, so buy stays disabled and no
                    // zero-priced order is requested.
                    if (curPrice == 0) {
                        ToastUtils.show(mContext, "购买积分数量为0");
                        return;
                    }
                    payType = 1;
                    aliPaySelectImg.setImageResource(R.drawable.pay_selected);
                    buyBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
                    buyBtn.setEnabled(true);
                } else {
                    aliPaySelectImg.setImageResource(R.drawable.pay_no_selected);
                    payType = 0;
                    buyBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
                    buyBtn.setEnabled(false);
                }
                break;
            case R.id.buyBtn:
                //支付
                loadAliPayOrder();
                break;
        }
    }

    @Override
    public void getOrdersOk(MyOderInfo modelList) {

    }


    @Override
    public void getPayOrderOk(BaseResultModel model) {
        // Any non-empty msg is taken as the Alipay order string and starts payment at once.
        if (model != null) {
            String info = model.getMsg();
            if (info != null && !"".equals(info)) {
                orderInfo = info;
                sendMessageToAli();
            }
        }
        // This check is independent of the branch above: a 101 code also shows msg to the user.
        if (model != null && "101".equals(model.getCode())) {
            ToastUtils.show(mContext, model.getMsg());
        }
    }

    @Override
    public void getPayAuthOk(BaseResultModel model) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; the inner receiver holds this
        // activity, so it is released when the activity is destroyed.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    // 发送到支付宝
    public void sendMessageToAli() {
        try {
            // 建立异步线程，进行支付
            Thread payThread = new Thread() {
                // payV2 blocks until the Alipay flow returns, so it runs here rather than on the
                // main thread. The outcome reaches the UI through a broadcast instead of direct
                // field updates.
                public void run() {
                    PayTask alipay = new PayTask(PayScoreActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();//获取支付结果状态码
                    // 判断resultStatus 为“9000”则代表支付成功
                    Intent intent = null;
                    if ("9000".equals(resultStatus)) {
                        intent = new Intent(BROADCAST_ACTION_SUCCESS);
                        ToastUtils.show(mContext, "支付成功");
                    } else if ("6001".equals(resultStatus)) {//支付取消
                        intent = new Intent(BROADCAST_ACTION_CANCAL);
                        ToastUtils.show(mContext, "支付取消");
                    } else if ("8000".equals(resultStatus)) {//支付确认中
                        ToastUtils.show(mContext, "支付确认中");
                    } else {//支付失败
                        intent = new Intent(BROADCAST_ACTION_FAIL);
                        ToastUtils.show(mContext, "支付失败");
                    }
                    // Only the 8000 branch leaves intent null, so a pending confirmation sends no
                    // broadcast and the score stays unchanged.
                    if (intent != null) {
                        mContext.sendBroadcast(intent);
                    }
                }
            };
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //接收支付结果
    private class PayResultReceiver extends BroadcastReceiver {
        public PayResultReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // Success adds the purchased quantity to the stored score: a stored "120" plus 30
            // points writes "150". If no score is stored, "0" is written.
            if (action.equals(BROADCAST_ACTION_SUCCESS)) {
                ToastUtils.show(mContext, "支付成功");
                int finalScore = 0;
                if (scoreNum != null && !"".equals(scoreNum)) {
                    finalScore = Integer.parseInt(scoreNum) + curAmount;
                }
                PreferencesUtil.writePreferences(mContext, "user", "score", String.valueOf(finalScore));
                //EventBus通知更新分数
                MessageEvent event = new MessageEvent();
                // The event is posted before finish and carries only the code "01".
                event.setCode("01");
                EventBus.getDefault().post(event);
                finish();
            } else if (action.equals(BROADCAST_ACTION_FAIL)) {
                // Fail and cancel only inform the user; the screen stays open with its current
                // selection.
                ToastUtils.show(mContext, "支付失败");
            } else if (action.equals(BROADCAST_ACTION_CANCAL)) {
                ToastUtils.show(mContext, "支付被取消");
            }
        }
    }

}
