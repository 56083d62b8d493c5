/*
 * Login screen: it takes a phone number and a password, checks that neither is empty and passes
 * them to UserPresenter, which reports back through the UserView callbacks; of these only loginOk
 * does anything. onClick handles every bound click, and a text watcher shows the clear button only
 * while the phone field has text. A successful login stores the user's profile under the "user"
 * preferences. It then either posts an event or opens MainActivity, and closes the screen.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.RongModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;
import com.ixvatia.kj.zhixuebao.data.presenter.UserPresenter;
import com.ixvatia.kj.zhixuebao.data.view.UserView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆页面
 * butterknife
 */

public class LoginActivity extends BaseActivity implements UserView {

    /**
     * These four fields are assigned by LoginActivity$$ViewBinder and set back to null by its
     * unbind.
     */
    @BindView(R.id.clearBtn)
    Button clearBtn;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.pwdEdit)
    EditText pwdEdit;
    @BindView(R.id.is_visible)
    ImageView is_visible;

    private Context mContext;
    private UserPresenter userPresenter;
    private String userName;
    private MyTextWatcher textWatcher;
    private String phone;
    private String password;
    /**
     * True while the password is shown as plain text; it starts false, which matches the hidden
     * default of the field.
     */
    private boolean isShow;

    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(R.style.myTransparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        mContext = this;

        userPresenter = new UserPresenter(this);
        addPresents(userPresenter);

        // Prefills the phone number that loginOk saved last time. The watcher is added before
        // setText, so the prefill also fires onTextChanged and shows the clear button.
        userName = PreferencesUtil.readPreferences(mContext, "user", "phone");
        textWatcher = new MyTextWatcher();
        phoneEdit.addTextChangedListener(textWatcher);
        if (userName != null && !"".equals(userName)) {
            phoneEdit.setText(userName);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the phone and password fields, which the newLoginBtn branch fills right before calling
     * this.
     */
    private void login() {
        userPresenter.userLogin(phone, password);
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        /**
         * Example: typing "1" makes the button VISIBLE. Tapping clearBtn sets the text to "",
         * which fires this again and hides the button. INVISIBLE keeps its layout space, so the
         * row does not shift.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String s = "";
            if (charSequence != null) {
                s = charSequence.toString();
            }
            if (s != null && !"".equals(s)) {
                clearBtn.setVisibility(View.VISIBLE);
            } else {
                clearBtn.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * The ids listed here must match those that the binder wires to onClick; a click is dispatched
     * by the id of the view.
     */
    @OnClick({R.id.clearBtn, R.id.newLoginBtn, R.id.registText, R.id.findPwdText, R.id.is_visible,R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backBtn:
                finish();
                break;

            case R.id.clearBtn:
                phoneEdit.setText("");
                break;

            case R.id.newLoginBtn:
                // Phone is checked before password, so with both fields empty only the phone toast
                // appears.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtils.show(mContext, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText())) {
                    ToastUtils.show(mContext, "密码不能为空");
                    return;
                }

                // String.valueOf copies the current Editable text into the fields that login
                // reads.
                phone = String.valueOf(phoneEdit.getText());
                password = String.valueOf(pwdEdit.getText());
                login();
                break;

            case R.id.registText:
            startActivity(new Intent(mContext, RegistActivity.class));
                break;

            case R.id.findPwdText:
                startActivity(new Intent(mContext, FindPwdActivity.class));
                break;

            case R.id.is_visible:
                // With an empty password a tap does nothing: the mode, isShow and the icon all
                // stay as they were.
                if (TextUtils.isEmpty(pwdEdit.getText())) {
                    return;
                }
                String s = String.valueOf(pwdEdit.getText());
                if (!isShow) {//如果点击前为隐藏，改变为显示
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow = true;
                    is_visible.setImageResource(R.drawable.open_eyes);
                } else {//点击前为显示，要改变，所以改变为隐藏
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow = false;
                    is_visible.setImageResource(R.drawable.close_eyes);
                }
                // Puts the cursor at the end of the password after the transformation swap.
                pwdEdit.setSelection(s.length());
                break;

            default:
                break;
        }
    }

    @Override
    public void loginOk(UserInfoModel model) {
        if (model != null) {
            // Only code 200 counts as success. Any other code shows the server's message, and a
            // null model is ignored without feedback.
            if (model.getCode() == 200) {
                UserInfoModel.DataBean dataBean = model.getData();
                String phone = dataBean.getPhone();
                int score = dataBean.getScore();
                String uuid = dataBean.getUuid();
                String getMoneyPassword = dataBean.getGetMoneyPassword();
                String nickName = dataBean.getNickName();
                String realName = dataBean.getRealName();

                PreferencesUtil.writePreferences(mContext, "user", "phone", phone);
                // The "login" flag is stored as "1"; numeric values below are stored as strings,
                // e.g. score 15 becomes "15".
                PreferencesUtil.writePreferences(mContext, "user", "login", "1");
                PreferencesUtil.writePreferences(mContext, "user", "uuid", uuid);
                PreferencesUtil.writePreferences(mContext, "user", "nickName", nickName);
                PreferencesUtil.writePreferences(mContext, "user", "score", String.valueOf(score));
                PreferencesUtil.writePreferences(mContext, "user", "realName", realName);
                PreferencesUtil.writePreferences(mContext, "user", "getMoneyPwd", getMoneyPassword);
                PreferencesUtil.writePreferences(mContext, "user", "balance", String.valueOf(dataBean.getBalance()));

                // With any extras present, a MessageEvent is posted instead of opening
                // MainActivity. getInt returns 0 if "code" is absent, so extras without it post
                // code "0"; code 5 posts "5".
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    int code = extras.getInt("code");
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setCode(String.valueOf(code));
                    EventBus.getDefault().post(messageEvent);

                } else {
                    startActivity(new Intent(mContext, MainActivity.class));

                }

                // The screen closes on success in both branches.
                finish();
            } else {
                ToastUtils.show(mContext, model.getMsg());
            }
        }
    }

    @Override
    public void getRongSuccess(RongModel model) {
    }

    @Override
    public void sendSmsOk(BaseResultModel model) {
    }

    @Override
    public void registUserOk(BaseResultModel model) {
    }

    @Override
    public void findPwdOk(BaseResultModel model) {
    }

    @Override
    public void certificationOk(BaseResultModel model) {
    }

    @Override
    public void getMoneyPwdOk(BaseResultModel model) {
    }

    @Override
    public void singedOk(BaseResultModel model) {
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher from phoneEdit so it is not called after the activity is destroyed.
        super.onDestroy();
        if (textWatcher != null) {
            phoneEdit.removeTextChangedListener(textWatcher);
        }
    }
}
