/*
 * Scans QR codes with a ZBar camera view and splits each result at '&' into ten course and
 * referral fields. It then lays a sign-up form over the window root, where the user enters a real
 * name and ticks an agreement before submitting. The camera runs only between onStart and onStop.
 * Each scan vibrates, restarts spotting, and then either rejects the code or opens a fresh form.
 * Submitting parses the numeric fields and passes them to BaoMingPresenter, together with the
 * phone and uuid read from the "user" preferences in onCreate. addRecordOk shows the server
 * message and closes the screen when the code is "200".
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;
import com.ixvatia.kj.zhixuebao.data.presenter.BaoMingPresenter;
import com.ixvatia.kj.zhixuebao.data.view.BaoMingView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

public class StuSaoMaAactivity extends BaseActivity implements QRCodeView.Delegate, BaoMingView {
    private ZBarView mZBarView;
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.backBtn)
    Button backBtn;
    private ViewGroup parentView;
    private View mView;
    private ImageView aliPaySelectImg;
    private Context mContext;
    /**
     * Agreement tick state, 0 for unticked and 1 for ticked; the agree layout toggles it and
     * closeSignUpView resets it to 0.
     */
    private int isSelected;
    private RelativeLayout agreeLayout;
    private BaoMingPresenter baoMingPresenter;
    /**
     * This field and the ones after it, except realName, phone and userUuid, hold the ten scanned
     * parts as raw strings, filled in field order; they are parsed into numbers only in addRecord.
     */
    private String platformRoyalty;
    private String classificationInfoId;
    private String course_info_id;
    private String course_name;
    private String trainsId;
    private String training_institutions_name;
    private String price;
    private String agentPhone;
    private String agentUuid;
    private String is_pay;
    private String realName;
    private String phone;
    private String userUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_saomao_layout);
        ButterKnife.bind(this);
        mContext = this;
        phone = PreferencesUtil.readPreferences(mContext, "user", "phone");
        // userUuid is later compared with the uuid in a scanned code.
        userUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        baoMingPresenter = new BaoMingPresenter(this);
        addPresents(baoMingPresenter);
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("推荐报名");
        mZBarView = findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);
        backBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Integer.parseInt and Float.parseFloat throw NumberFormatException on a non-numeric part, for
     * example a price of "abc"; the OK button's listener catches it. This depends on an accepted
     * scan, because all ten fields are set together only when a code has exactly ten parts.
     */
    private void addRecord() {
        baoMingPresenter.addBaomingRecord(agentPhone,
                Integer.parseInt(platformRoyalty),
                Integer.parseInt(classificationInfoId),
                Integer.parseInt(course_info_id),
                course_name,
                Integer.parseInt(trainsId),
                training_institutions_name,
                Float.parseFloat(price),
                Integer.parseInt(is_pay),
                realName,
                phone,
                userUuid,
                agentUuid);
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Restarts recognition so the camera keeps scanning after every result, including accepted
        // ones.
        mZBarView.startSpot();
        if (result != null && !"".equals(result)) {
            // The QR content holds ten fields separated by '&'
            String[] fields = {result};
            if (result != null && !"".equals(result)) {
                // Content without '&' stays a one-element array, which the length check below
                // rejects.
                if (result.contains("&")) {
                    fields = result.split("&");
                }
            }
            // Only exactly ten parts pass. For example, "a&b" gives two parts, and a code ending
            // in '&' loses its empty last part to split, giving nine.
            if (fields != null && fields.length > 0 && fields.length == 10) {
                platformRoyalty = fields[0];
                classificationInfoId = fields[1];
                course_info_id = fields[2];
                course_name = fields[3];
                trainsId = fields[4];
                training_institutions_name = fields[5];
                price = fields[6];
                agentPhone = fields[7];
                is_pay = fields[8];
                agentUuid = fields[9];

                // The scanning user cannot be the code's own referrer.
                if (agentUuid.equals(userUuid)) {
                    ToastUtils.show(mContext, "推荐人和报名用户不能为同一个用户");
                } else {
                    showSignUpView();
                }
            } else {
                ToastUtils.show(mContext, "扫描失败");
            }
        } else {
            Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes any open form first, which sets mView to null, so a repeated scan inflates a new form
     * with the new code's values instead of stacking a second overlay.
     */
    private void showSignUpView() {
        closeSignUpView();
        if (mView == null) {
            initSignUpView();
        }
        // initSignUpView leaves mView null when no root view is found; nothing is shown then.
        if (mView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The full-size params make the form cover the scanner.
        params.gravity = Gravity.CENTER;
        parentView.addView(mView, params);
    }

    private void initSignUpView() {
        // findRootView comes from BaseActivity; the result is kept so that closeSignUpView can
        // remove the form from the same parent.
        parentView = findRootView();
        if (parentView == null)
            return;
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_agent_baoming_layout, null);
        final EditText agentNameEdit = mView.findViewById(R.id.userNameEdit);
        final Button okBtn = mView.findViewById(R.id.okBtn);
        TextView schoolNameText = mView.findViewById(R.id.schoolNameText);
        TextView courseNameText = mView.findViewById(R.id.courseNameText);
        TextView transPriceText = mView.findViewById(R.id.transPriceText);
        TextView tuijianText = mView.findViewById(R.id.tuijianText);
        Button closeBtn = mView.findViewById(R.id.closeBtn);

        // The labels are filled once, when the form is inflated, which is why each scan needs a
        // new form.
        schoolNameText.setText(String.valueOf(training_institutions_name));
        courseNameText.setText(String.valueOf(course_name));
        transPriceText.setText("￥" + price);
        tuijianText.setText(String.valueOf(agentPhone));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSignUpView();
            }
        });

        aliPaySelectImg = mView.findViewById(R.id.aliPaySelectImg);
        agreeLayout = mView.findViewById(R.id.agreeLayout);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name stops the submit and leaves the form open.
                if (TextUtils.isEmpty(agentNameEdit.getText())) {
                    ToastUtils.show(mContext, "请输入您的真实姓名");
                    return;
                }
                realName = String.valueOf(agentNameEdit.getText());
                try {
                    addRecord();
                } catch (NumberFormatException e) {
                    // a code whose number fields hold other text
                    ToastUtils.show(mContext, "扫描失败");
                }
                // The form closes after every submit that passes the name check, whether the
                // fields parsed or not; the presenter reports its result through addRecordOk.
                closeSignUpView();

            }
        });
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking enables OK and switches it to the clicked background; unticking disables
                // it again.
                if (isSelected == 0) {
                    isSelected = 1;
                    aliPaySelectImg.setImageResource(R.drawable.pay_selected);
                    okBtn.setEnabled(true);
                    okBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
                } else {
                    aliPaySelectImg.setImageResource(R.drawable.pay_no_selected);
                    isSelected = 0;
                    okBtn.setBackgroundResource(R.drawable.new_login_shape_unclicked);
                    okBtn.setEnabled(false);
                }
            }
        });
    }

    private void closeSignUpView() {
        // Does nothing when no form is attached, which lets showSignUpView call it on every scan.
        if (mView != null && mView.getParent() != null && parentView != null) {
            parentView.removeView(mView);
            // the next scanned code gets a form of its own
            mView = null;
            isSelected = 0;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning starts here and stops in onStop, so the camera runs only while the screen is
        // visible.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view once the camera has already been stopped in onStop.
        mZBarView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration marks every scan result, whether the code is accepted or not.
        vibrator.vibrate(200);
    }

    @Override
    public void findTrnsOk(TransModelData data) {

    }

    @Override
    public void findRecordsOk(BaoMingModel data) {

    }

    @Override
    public void addRecordOk(BaseResultModel baseResultModel) {
        if (baseResultModel != null) {
            // Only code "200" closes the screen; any other code shows the message and keeps the
            // scanner open, and a null result is ignored.
            if ("200".equals(baseResultModel.getCode())) {
                ToastUtils.show(mContext, baseResultModel.getMsg());
                finish();
            } else {
                ToastUtils.show(mContext, baseResultModel.getMsg());
            }
        }
    }
}
