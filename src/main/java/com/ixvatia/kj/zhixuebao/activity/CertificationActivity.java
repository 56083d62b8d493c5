/*
 * Collects a real name, an ID card number, a bank card number and that card's reserved phone
 * number, checks them locally, and submits them through UserPresenter. onCreate binds the views,
 * reads the stored uuid and creates the presenter. onClick validates the input and copies the text
 * into fields, and certificationOpration sends those fields. The outcome comes back in
 * certificationOk, which is the only UserView callback here with a body.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.RongModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;
import com.ixvatia.kj.zhixuebao.data.presenter.UserPresenter;
import com.ixvatia.kj.zhixuebao.data.view.UserView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.StringUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

public class CertificationActivity extends BaseActivity implements UserView{
    private Context mContext;
    private UserPresenter userPresenter;

    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.realNameEdit)
    EditText realNameEdit;
    @BindView(R.id.idCardEdit)
    EditText idCardEdit;
    @BindView(R.id.accountCard)
    EditText accountCard;
    @BindView(R.id.phoneEdit)
    EditText phoneEdit;
    @BindView(R.id.okBtn)
    Button okBtn;

    private String realName;
    private String idCard;
    private String accountBankCard;
    private String phone;
    private  String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_layout);
        mContext = this;
        // Binding must follow setContentView so that the views exist, and questionNum is used
        // right after it.
        ButterKnife.bind(this);
        // The uuid is read once from the "user" preferences at creation and is sent with every
        // submission from this screen.
        uuid = PreferencesUtil.readPreferences(mContext,"user","uuid");
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("实名认证");
        userPresenter = new UserPresenter(this);
    }

    //实名认证操作
    private void certificationOpration(){
        // The arguments are passed in the order phone, realName, uuid, idCard, bank card, which
        // has to match the presenter's parameter order.
        userPresenter.certificationName(phone,realName,uuid,idCard,accountBankCard);
    }




    @OnClick({R.id.backBtn, R.id.okBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.okBtn:
                // Checks run in order and only the first failure shows a toast. For example, an
                // empty name together with a malformed ID card reports only the empty name.
                if (TextUtils.isEmpty(realNameEdit.getText())){
                    ToastUtils.show(mContext,"真实姓名不能为空!");
                }else if (TextUtils.isEmpty(idCardEdit.getText())){
                    ToastUtils.show(mContext,"身份证不能为空!");
                }else if (TextUtils.isEmpty(accountCard.getText())){
                    ToastUtils.show(mContext,"银行卡号不能为空!");
                }else if (TextUtils.isEmpty(phoneEdit.getText())){
                    ToastUtils.show(mContext,"银行预留手机号不能为空!");
                }else if (!StringUtil.isIdNum(String.valueOf(idCardEdit.getText()))){
                    ToastUtils.show(mContext,"身份证格式不对");
                    idCardEdit.setText("");
                }else if (String.valueOf(phoneEdit.getText()).length()!=11){
                    ToastUtils.show(mContext,"输入的手机号不对");
                    phoneEdit.setText("");
                }else {
                    // The fields are filled only once every check has passed, so
                    // certificationOpration never sends partial input.
                    realName = String.valueOf(realNameEdit.getText());
                    phone = String.valueOf(phoneEdit.getText());
                    idCard = String.valueOf(idCardEdit.getText());
                    accountBankCard = String.valueOf(accountCard.getText());
                    certificationOpration();
                }
                break;
        }
    }

    /**
     * These empty callbacks exist only to satisfy UserView; this screen reacts to certification
     * results alone.
     */
    @Override
    public void sendSmsOk(BaseResultModel model) {

    }

    @Override
    public void registUserOk(BaseResultModel model) {

    }

    @Override
    public void loginOk(UserInfoModel model) {

    }

    @Override
    public void findPwdOk(BaseResultModel model) {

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
    public void certificationOk(BaseResultModel baseResultModel) {
        // A null model shows a failure toast. Code "200" shows success and closes the screen. Any
        // other code shows the server message and keeps the screen open so the input can be
        // corrected.
        if (baseResultModel!=null){
            if (!"200".equals(baseResultModel.getCode())){
                ToastUtils.show(mContext,baseResultModel.getMsg());
            }else {
                ToastUtils.show(mContext,"认证成功");
                finish();
            }
        }else {
            ToastUtils.show(mContext,"认证失败");
        }
    }
}
