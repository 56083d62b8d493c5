/*
 * Builds the profile tab from the fragment_mine layout and wires its login button and six menu
 * rows to one click handler. It switches between the user panel and the login button according to
 * the saved "user" preferences. The switch happens in onResume, so coming back from the login
 * screen or any menu screen shows the current saved state. Each click starts the matching
 * activity, and the account row also passes the saved balance as a float.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.GetAccountMoneyActivity;
import com.ixvatia.kj.zhixuebao.activity.LoginActivity;
import com.ixvatia.kj.zhixuebao.activity.MyCouponActivity;
import com.ixvatia.kj.zhixuebao.activity.MyHistoryVideosActivity;
import com.ixvatia.kj.zhixuebao.activity.MyPayOrdersActivity;
import com.ixvatia.kj.zhixuebao.activity.MybaoMingActivity;
import com.ixvatia.kj.zhixuebao.activity.PayScoreActivity;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;

/**
 * "我的"标签：登录后显示保存的用户（昵称、手机、积分），没登录显示登录按钮；
 * 下面每行打开一个"我的"页面。每次回到这一页时重新读取保存的用户。
 */
public class MineFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * These views are looked up once in onCreateView and reused by showUser on every resume.
     */
    private View userLayout;
    private View loginBtn;
    private TextView nickNameText;
    private TextView phoneText;
    private TextView scoreText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        TextView questionNum = view.findViewById(R.id.questionNum);
        questionNum.setText("我的");
        questionNum.setVisibility(View.VISIBLE);
        userLayout = view.findViewById(R.id.mineUserLayout);
        loginBtn = view.findViewById(R.id.mineLoginBtn);
        nickNameText = view.findViewById(R.id.mineNickName);
        phoneText = view.findViewById(R.id.minePhone);
        scoreText = view.findViewById(R.id.mineScore);
        // All seven ids share this fragment as their listener. An id added to the layout must also
        // be added here and handled in onClick, or its clicks do nothing.
        int[] ids = new int[]{R.id.mineLoginBtn, R.id.mineBaoMing, R.id.mineCoupon, R.id.mineOrders,
                R.id.mineHistory, R.id.minePayScore, R.id.mineAccount};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        // readPreferences returns "" for a missing key, so the empty check is what detects a
        // logged-out user; that case shows the login button.
        String uuid = PreferencesUtil.readPreferences(getActivity(), "user", "uuid");
        if (uuid == null || "".equals(uuid)) {
            userLayout.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        } else {
            nickNameText.setText(PreferencesUtil.readPreferences(getActivity(), "user", "nickName"));
            phoneText.setText(PreferencesUtil.readPreferences(getActivity(), "user", "phone"));
            // The score is stored as a string and formatted into the mine_score resource text.
            scoreText.setText(getString(R.string.mine_score, PreferencesUtil.readPreferences(getActivity(), "user", "score")));
            userLayout.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case below must assign the intent. The default case returns, so startActivity is
        // reached only with an Intent chosen by a case.
        Intent intent;
        switch (v.getId()) {
            case R.id.mineLoginBtn:
                intent = new Intent(getActivity(), LoginActivity.class);
                break;
            case R.id.mineBaoMing:
                intent = new Intent(getActivity(), MybaoMingActivity.class);
                break;
            case R.id.mineCoupon:
                intent = new Intent(getActivity(), MyCouponActivity.class);
                // MyCouponActivity receives jumpType 0 from this entry point.
                intent.putExtra("jumpType", 0);
                break;
            case R.id.mineOrders:
                intent = new Intent(getActivity(), MyPayOrdersActivity.class);
                break;
            case R.id.mineHistory:
                intent = new Intent(getActivity(), MyHistoryVideosActivity.class);
                break;
            case R.id.minePayScore:
                intent = new Intent(getActivity(), PayScoreActivity.class);
                break;
            case R.id.mineAccount:
                intent = new Intent(getActivity(), GetAccountMoneyActivity.class);
                // 余额在登录时保存（LoginActivity.loginOk）
                String balance = PreferencesUtil.readPreferences(getActivity(), "user", "balance");
                // An empty or missing balance becomes 0f; a saved "12.5" is sent as 12.5f under
                // the extra key acountPrice.
                intent.putExtra("acountPrice", balance == null || "".equals(balance) ? 0f : Float.parseFloat(balance));
                break;
            default:
                // Ids not handled above start nothing.
                return;
        }
        startActivity(intent);
    }
}
