/*
 * Lets a user reset a password by entering a phone number, a new password twice and an SMS code.
 * The send-code button checks the phone number and the password pair and then asks the presenter
 * for a code. When that succeeds, sendSmsOk starts a 60-second countdown that locks the button.
 * The submit button checks everything, including the code, and calls findPwd; findPwdOk closes the
 * screen on code "200". A text watcher shows or hides the clear button, the eye icons switch
 * password masking, and onDestroy detaches the watcher and cancels the timer.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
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

public class FindPwdActivity extends BaseActivity implements UserView{

    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.clearBtn)
    Button clearBtn;
    @BindView(R.id.pwdEdit)
    EditText pwdEdit;
    @BindView(R.id.confirmPwdEdit)
    EditText confirmPwdEdit;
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

    private UserPresenter presenter;
    private Context mContext;
    private MyTextWatcher textWatcher;
    private MyCountDownTimer myCountDownTimer;

    private String phone;
    private String checkCode;
    private String password;

    private boolean isShow = false;           //密码默认隐藏
    private boolean isShow1 = false;          //密码默认隐藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place before the window and the
        // layout are created.
        setTheme(R.style.myTransparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_layout);
        presenter = new UserPresenter(this);
        // The presenter is handed to the base class here, right after it is created.
        addPresents(presenter);
        mContext = this;
        textWatcher = new MyTextWatcher();
        // The watcher is attached to the phone field only, so only that field controls the clear
        // button.
        phoneEdit.addTextChangedListener(textWatcher);
        // The countdown runs for 60000 ms and ticks every 1000 ms. It is created once and
        // restarted through start() after each successful code request.
        myCountDownTimer = new MyCountDownTimer(60000,1000);
    }

    //获取验证码
    private void getCheckCode(){
        // The second argument is fixed at "2" for every code request sent from this screen.
        presenter.sendCheckCode(phone,"2");
    }

    //重置密码
    private void findPwd(){
        // Uses the phone, checkCode and password fields that the submit branch of onClick fills
        // just before calling this.
        presenter.findPwd(phone,checkCode,password);
    }


    @OnClick({R.id.backBtn, R.id.clearBtn,R.id.sendSmsBtn,R.id.registBtn,R.id.is_visible,R.id.is_visible1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.sendSmsBtn:
                // A code is requested only when the phone is exactly 11 characters and both
                // password fields are filled and equal. The user therefore has to enter the
                // passwords before asking for the code.
                if (TextUtils.isEmpty(phoneEdit.getText())){
                    ToastUtils.show(mContext,"手机号不能为空");
                }else if (String.valueOf(phoneEdit.getText()).length()!=11){
                    ToastUtils.show(mContext,"手机号不合法");
                }else {
                    if (TextUtils.isEmpty(phoneEdit.getText())){
                        ToastUtils.show(mContext,"手机号不能为空");
                    }else if (TextUtils.isEmpty(pwdEdit.getText())){
                        ToastUtils.show(mContext,"密码不能为空");
                    }else if (TextUtils.isEmpty(confirmPwdEdit.getText())){
                        ToastUtils.show(mContext,"确认密码不能为空");
                    }else if (!String.valueOf(pwdEdit.getText()).equals(String.valueOf(confirmPwdEdit.getText()))){
                        ToastUtils.show(mContext,"两次输入的密码不一致");
                    }else {
                        // Only the phone is stored at this step; the password and the code are
                        // read again at submit time.
                        phone = String.valueOf(phoneEdit.getText());
                        getCheckCode();
                    }
                }
                break;
            case R.id.clearBtn:
                // Clearing the text fires the watcher, which then hides the clear button.
                phoneEdit.setText("");
                break;

            case R.id.is_visible:
                // With an empty field the toggle does nothing, so isShow and the icon stay
                // unchanged.
                if (TextUtils.isEmpty(pwdEdit.getText())) {
                    return;
                }
                String pwd = String.valueOf(pwdEdit.getText());
                // isShow false means the text is currently masked. Each tap flips the masking, the
                // flag and the eye icon together.
                if (!isShow) {
                    //显示密码
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow = true;
                    is_visible.setImageResource(R.drawable.open_eyes);
                } else {
                    //隐藏密码
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow = false;
                    is_visible.setImageResource(R.drawable.close_eyes);
                }
                // After the masking changes, the cursor is put back at the end of the text.
                pwdEdit.setSelection(pwd.length());
                break;

            case R.id.is_visible1:
                // Works like the toggle above, but for the confirm field, with its own flag
                // isShow1.
                if (TextUtils.isEmpty(confirmPwdEdit.getText())) {
                    return;
                }
                String confirmPwd = String.valueOf(confirmPwdEdit.getText());
                if (!isShow1) {
                    //显示密码
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow1 = true;
                    is_visible1.setImageResource(R.drawable.open_eyes);
                } else {
                    //隐藏密码
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow1 = false;
                    is_visible1.setImageResource(R.drawable.close_eyes);
                }
                confirmPwdEdit.setSelection(confirmPwd.length());
                break;

            case  R.id.registBtn:
                // The checks run in order: phone, password, confirmation, match, then code. Only
                // the first failure shows a toast, and all fields are read fresh before findPwd.
                if (TextUtils.isEmpty(phoneEdit.getText())){
                    ToastUtils.show(mContext,"手机号不能为空");
                }else if (TextUtils.isEmpty(pwdEdit.getText())){
                    ToastUtils.show(mContext,"密码不能为空");
                }else if (TextUtils.isEmpty(confirmPwdEdit.getText())){
                    ToastUtils.show(mContext,"确认密码不能为空");
                }else if (!String.valueOf(pwdEdit.getText()).equals(String.valueOf(confirmPwdEdit.getText()))){
                    ToastUtils.show(mContext,"两次输入的密码不一致");
                }else if (TextUtils.isEmpty(smsEdit.getText())){
                    ToastUtils.show(mContext,"验证码不能为空");
                }else {
                    phone = String.valueOf(phoneEdit.getText());
                    password = String.valueOf(pwdEdit.getText());
                    checkCode = String.valueOf(smsEdit.getText());
                    findPwd();
                }
                break;
        }
    }

    /**
     * Shows the clear button while the phone field has text and hides it when the field is empty.
     * A null sequence is treated as empty.
     */
    class MyTextWatcher implements TextWatcher {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String temp="";
            if (s!=null){
                temp = s.toString();
            }
            if (temp==null||"".equals(temp)){
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while typing.
                clearBtn.setVisibility(View.INVISIBLE);
            }else {
                clearBtn.setVisibility(View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    private class MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; for example, 59999 ms left shows 59 followed
            // by the seconds suffix.
            sendSmsBtn.setText(millisUntilFinished / 1000 + "秒");
            sendSmsBtn.setBackgroundResource(R.drawable.new_login_shape1_clicked);
            // The button stays unclickable during the countdown, which blocks repeat code requests
            // until onFinish restores it.
            sendSmsBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            sendSmsBtn.setText("获取验证码");
            sendSmsBtn.setBackgroundResource(R.drawable.new_login_shape_clicked);
            sendSmsBtn.setClickable(true);
        }
    }


    @Override
    public void findPwdOk(BaseResultModel baseResultModel) {
        // Any non-null result shows the server message, but only code "200" closes the screen. A
        // null result shows nothing.
        if (baseResultModel != null){
            ToastUtils.show(mContext,baseResultModel.getMsg());
            if ("200".equals(baseResultModel.getCode())){
                finish();
            }
        }

    }

    @Override
    public void sendSmsOk(BaseResultModel model) {
        if (model != null) {
            // The countdown starts only on code "200", while the server message is shown either
            // way. A null model shows nothing and leaves the button usable.
            if ("200".equals(model.getCode())) {
                myCountDownTimer.start();
            }
            String msg = model.getMsg();
            ToastUtils.show(mContext, msg);
        }
    }

    /**
     * These empty callbacks only satisfy UserView; this screen handles just code and reset
     * results.
     */
    @Override
    public void registUserOk(BaseResultModel model) {

    }


    @Override
    public void loginOk(UserInfoModel model) {

    }

    @Override
    public void getMoneyPwdOk(BaseResultModel model) {

    }

    @Override
    public void singedOk(BaseResultModel model) {

    }

    @Override
    public void getRongSuccess(RongModel rongModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is removed and the timer cancelled so that neither touches the views after
        // the screen is destroyed.
        if (textWatcher!=null){
            phoneEdit.removeTextChangedListener(textWatcher);
        }
        myCountDownTimer.cancel();
    }

    @Override
    public void certificationOk(BaseResultModel baseResultModel) {

    }
}
