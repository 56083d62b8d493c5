/*
 * Shows a fixed agreement page. It sets the layout, puts the page name into the shared header
 * title, shows the header's back button and hands that button to setBackPage.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;

/**
 * 用户协议
 */
public class XieyiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        TextView questionNum = findViewById(R.id.questionNum);
        questionNum.setText("用户协议");
        questionNum.setVisibility(View.VISIBLE);
        View backBtn = findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        setBackPage(backBtn);
    }
}
