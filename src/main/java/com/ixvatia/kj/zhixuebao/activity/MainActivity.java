package com.ixvatia.kj.zhixuebao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingFragment;
import com.ixvatia.kj.zhixuebao.fragment.CourseFragment;
import com.ixvatia.kj.zhixuebao.fragment.IndexNewFragment;
import com.ixvatia.kj.zhixuebao.fragment.MineFragment;
import com.ixvatia.kj.zhixuebao.fragment.QuestionFragment;

/**
 * 主页：底部五个标签 0 首页、1 课程、2 问答、3 报名、4 我的。
 * 每个标签一个 fragment 实例，第一次选中时加入，之后只显示/隐藏，视图不会重建
 * （QuestionFragment 在 onCreateView 里注册 EventBus）。
 */
public class MainActivity extends BaseActivity {

    private static final String TAB_TAG = "tab";

    private Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tabIndex), (TextView) findViewById(R.id.tabCourse),
                (TextView) findViewById(R.id.tabQuestion), (TextView) findViewById(R.id.tabBaoMing),
                (TextView) findViewById(R.id.tabMine)};
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            // 页面重建时 FragmentManager 已经恢复了加过的标签页
            fragments[i] = manager.findFragmentByTag(TAB_TAG + i);
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumPage(index);
                }
            });
        }
        jumPage(0);
    }

    /**
     * 切换到第 index 个标签
     */
    public void jumPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = newTabFragment(i);
                    transaction.add(R.id.mainContainer, fragments[i], TAB_TAG + i);
                } else {
                    transaction.show(fragments[i]);
                }
                tabs[i].setTextColor(getColorValue(R.color.main_color));
            } else {
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
                tabs[i].setTextColor(getColorValue(R.color.main_tab_normal));
            }
        }
        transaction.commit();
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new CourseFragment();
            case 2:
                return new QuestionFragment();
            case 3:
                return new BaoMingFragment();
            case 4:
                return new MineFragment();
            default:
                return new IndexNewFragment();
        }
    }
}
