/*
 * Builds the main screen from five tab labels and one fragment container, and sends every tab
 * click through jumPage. jumPage recolours the labels and puts a newly built page into the
 * container. The container is registered in onCreate before the first jumPage call, which opens
 * tab 0. The activity keeps no page objects of its own; tabs is the only state it holds.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingFragment;
import com.ixvatia.kj.zhixuebao.fragment.BaseNewFragment;
import com.ixvatia.kj.zhixuebao.fragment.CourseFragment;
import com.ixvatia.kj.zhixuebao.fragment.IndexNewFragment;
import com.ixvatia.kj.zhixuebao.fragment.MineFragment;
import com.ixvatia.kj.zhixuebao.fragment.QuestionFragment;

/**
 * 主页：底部五个标签 0 首页、1 课程、2 问答、3 报名、4 我的。
 * 切换标签时用 BaseActivity.startFragment 换上新的标签页，旧的随之销毁
 * （QuestionFragment 在 onCreateView 里注册 EventBus，在 onDestroy 里注销），
 * 每个标签页显示时都重新读取登录的用户。
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab labels in index order, filled once in onCreate.
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setFragmentContainerView(R.id.mainContainer);
        // Array order sets the index each label passes to jumPage and newTabFragment. Reordering
        // these views changes which page each label opens.
        tabs = new TextView[]{findViewById(R.id.tabIndex), findViewById(R.id.tabCourse),
                findViewById(R.id.tabQuestion), findViewById(R.id.tabBaoMing),
                findViewById(R.id.tabMine)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so that each listener keeps its own index, since the
            // anonymous class cannot capture the changing loop variable.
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
        // Only the chosen label gets main_color. For index 2, labels 0, 1, 3 and 4 get
        // main_tab_normal.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getColorValue(i == index ? R.color.main_color : R.color.main_tab_normal));
        }
        // A new page object is built on each call, so tapping the tab already shown also replaces
        // its page.
        startFragment(newTabFragment(index));
    }

    private BaseNewFragment newTabFragment(int index) {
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
                // Any index other than 1 to 4, including 0, gives the home page.
                return new IndexNewFragment();
        }
    }
}
