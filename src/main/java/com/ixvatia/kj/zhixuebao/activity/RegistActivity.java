/*
 * Registration screen: the user enters a phone number, a password twice and an SMS code, then
 * requests the code and submits through UserPresenter. Results come back through the UserView
 * callbacks sendSmsOk and registUserOk. onCreate sets up the presenter, the phone field watcher
 * and the timer, and onClick reads them later. onClick checks the input before each presenter
 * call. A send-code reply with code "200" starts a 60-second countdown that locks the send button,
 * and a registration reply with code "200" closes the screen.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.RongModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;
import com.ixvatia.kj.zhixuebao.data.presenter.UserPresenter;
import com.ixvatia.kj.zhixuebao.data.view.UserView;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

public class RegistActivity extends BaseActivity implements UserView {

    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.pwdEdit)
    EditText pwdEdit;
    @BindView(R.id.confirmPwdEdit)
    EditText confirmPwdEdit;
    @BindView(R.id.clearBtn)
    Button clearBtn;
    @BindView(R.id.sendSmsBtn)
    Button sendSmsBtn;
    @BindView(R.id.registBtn)
    Button registBtn;
    @BindView(R.id.smsEdit)
    EditText smsEdit;
    @BindView(R.id.is_visible1)
    ImageView is_visible1;
    @BindView(R.id.is_visible)
    ImageView is_visible;
    @BindView(R.id.xieyiTex)
    TextView xieyiTex;
    /**
     * true while pwdEdit shows plain text; isShow1 tracks the same state for confirmPwdEdit.
     */
    private boolean isShow;
    private boolean isShow1;
    private Context mContext;
    private MyTextWatcher textWatcher;
    private UserPresenter presenter;
    /**
     * phone, password and checkCode are copied from the fields just before each presenter call.
     * Both the send-code path and the register path overwrite phone.
     */
    private String phone;
    private String password;
    private String checkCode;
    private MyCountDownTimer myCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.myTransparent);
        super.onCreate(savedInstanceState);
        // phoneEdit is used a few lines below, so the views must be bound by the time
        // setContentView returns.
        setContentView(R.layout.activity_regist_layout);

        presenter = new UserPresenter(this);
        addPresents(presenter);
        mContext = this;
        textWatcher = new MyTextWatcher();
        phoneEdit.addTextChangedListener(textWatcher);
        // Total time 60,000 ms with a tick every 1,000 ms. The timer is built once here, and each
        // successful send-code reply restarts it with start().
        myCountDownTimer = new MyCountDownTimer(1000*60,1000);
    }

    private void getCheckCode() {
        // Uses the phone value that the sendSmsBtn branch has just stored; the reply arrives in
        // sendSmsOk.
        presenter.sendCheckCode(phone,"1");
    }

    private void registUser() {
       // The reply arrives in registUserOk.
       presenter.registUser(phone,password,checkCode);
    }


    /**
     * One handler serves all seven ids; each case either returns early on bad input or falls
     * through to break.
     */
    @OnClick({R.id.backBtn, R.id.clearBtn, R.id.registBtn,R.id.is_visible,R.id.is_visible1,R.id.sendSmsBtn,R.id.xieyiTex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.is_visible://显示隐藏密码

                // With an empty field the toggle does nothing, so isShow and the eye icon stay as
                // they were.
                if (TextUtils.isEmpty(pwdEdit.getText())) {
                    return;
                }
                // The text length is read before the transformation changes, so the cursor can be
                // moved back to the end afterwards.
                String content = String.valueOf(pwdEdit.getText());
                if(!isShow){//当前不可见状态，点击此按钮之后更改为可见状态
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow = true;
                    is_visible.setImageResource(R.drawable.open_eyes);
                }else{//当前可见状态，点击之后更改为不可见状态
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow = false;
                    is_visible.setImageResource(R.drawable.close_eyes);
                }
                //防止光标跑到开始出
                pwdEdit.setSelection(content.length());
                break;
            // Same toggle for confirmPwdEdit, using isShow1 and the is_visible1 icon.
            case R.id.is_visible1://显示隐藏密码

                if (TextUtils.isEmpty(confirmPwdEdit.getText())) {
                    return;
                }
                String content1 = String.valueOf(confirmPwdEdit.getText());
                if(!isShow1){//当前不可见状态，点击此按钮之后更改为可见状态
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow1 = true;
                    is_visible1.setImageResource(R.drawable.open_eyes);
                }else{//当前可见状态，点击之后更改为不可见状态
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow1 = false;
                    is_visible1.setImageResource(R.drawable.close_eyes);
                }
                //防止光标跑到开始出
                confirmPwdEdit.setSelection(content1.length());
                break;
            case R.id.xieyiTex://注册协议
                Intent intent = new Intent(mContext, XieyiActivity.class);
                startActivity(intent);
                break;
            case R.id.sendSmsBtn://获取验证码
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.show(mContext, "手机号不能为空");
                    return;
                } else {
                    // Only the length is checked, not the characters: "12345" (5 chars) is
                    // rejected, while any 11-character text passes.
                    if (String.valueOf(phoneEdit.getText()).length() != 11) {
                        ToastUtils.show(mContext, "手机号不合法");
                        return;
                    }
                    // phone is stored only after both checks pass, so a rejected click leaves the
                    // previous value in place.
                    phone = String.valueOf(phoneEdit.getText());
                    getCheckCode();
                }

                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.clearBtn:
                phoneEdit.setText("");
                break;
            case R.id.registBtn:
                // The checks run in order, and only the first one that fails shows a toast. For
                // example, if the password and the confirmation are both empty, only "密码不能为空"
                // appears. The phone length is not checked on this path.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.show(mContext, "手机号不能为空");
                    return;
                } else if (TextUtils.isEmpty(pwdEdit.getText())) {
                    ToastUtils.show(mContext, "密码不能为空");
                    return;
                } else if (TextUtils.isEmpty(confirmPwdEdit.getText())) {
                    ToastUtils.show(mContext, "确认密码不能为空");
                    return;
                } else if (!String.valueOf(pwdEdit.getText()).equals(String.valueOf(confirmPwdEdit.getText()))) {
                    ToastUtils.show(mContext, "两次输入的密码不一致");
                    return;
                } else if (TextUtils.isEmpty(smsEdit.getText())) {
                    ToastUtils.show(mContext, "验证码不能为空");
                    return;
                } else {
                    phone = String.valueOf(phoneEdit.getText());
                    password = String.valueOf(pwdEdit.getText());
                    checkCode = String.valueOf(smsEdit.getText());
                    registUser();
                }

                break;
        }
    }

    /**
     * Attached only to phoneEdit in onCreate; it shows clearBtn while the phone field has text.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = "";
            if (s != null) {
                content = s.toString();
            }
            if (content == null || "".equals(content)) {
                // INVISIBLE hides the button but keeps its space, so the layout does not shift as
                // the field empties and fills.
                clearBtn.setVisibility(View.INVISIBLE);
            } else {
                clearBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    @Override
    public void registUserOk(BaseResultModel baseResultModel) {
        // A null reply is ignored silently. Otherwise the server message is always shown, and the
        // screen closes only when the code is exactly "200".
        if (baseResultModel != null) {
            ToastUtils.show(mContext, baseResultModel.getMsg());
            if ("200".equals(baseResultModel.getCode())) {
                finish();
            }
        }
    }
    @Override
    public void sendSmsOk(BaseResultModel baseResultModel) {
        if (baseResultModel != null) {

            // The countdown starts only for "200", but the server message is shown either way, so
            // a failed send leaves the button clickable.
            if("200".equals(baseResultModel.getCode())){
                myCountDownTimer.start();
            }
            String str = baseResultModel.getMsg();
            ToastUtils.show(mContext,str);
        }
    }


    /**
     * This and the other empty UserView callbacks below belong to flows this screen never starts.
     */
    @Override
    public void loginOk(UserInfoModel userInfoModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(textWatcher != null){
            // The watcher is removed so it no longer touches clearBtn after the activity is gone.
            phoneEdit.removeTextChangedListener(textWatcher);
        }
        // Cancelling stops any pending ticks that would otherwise keep updating sendSmsBtn after
        // the screen is destroyed.
        myCountDownTimer.cancel();
    }

    @Override
    public void getMoneyPwdOk(BaseResultModel baseResultModel) {

    }

    @Override
    public void findPwdOk(BaseResultModel baseResultModel) {

    }

    @Override
    public void singedOk(BaseResultModel baseResultModel) {

    }

    @Override
    public void getRongSuccess(RongModel rongModel) {

    }

    @Override
    public void certificationOk(BaseResultModel baseResultModel) {

    }

    /**
     * An inner (non-static) class, so each tick reaches sendSmsBtn through the enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer{

        /**
         *参数 millisInFuture；倒计时的总数，单位毫秒
         参数 countDownInterval：表示间隔，单位毫秒
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is the time left in ms, cut to whole seconds: 59 500 gives "59秒".
            // Clicks are disabled on every tick, so the button stays locked for the whole
            // countdown.
            sendSmsBtn.setText(millisUntilFinished/1000+"秒");
            sendSmsBtn.setBackgroundResource(R.drawable.new_login_shape1_clicked);
            sendSmsBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the label, background and clickability that every tick overrode, so the
            // code can be requested again.
            sendSmsBtn.setText("获取验证码");
            sendSmsBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
            sendSmsBtn.setClickable(true);
        }
    }

}
