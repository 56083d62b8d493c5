/*
 * Builds a two-tab question screen: a TabLayout tied to a ViewPager whose pages are TopicFragment
 * instances, where a page's index is also the solve status it loads. onCreateView binds views,
 * registers with EventBus, reads the value stored under "uuid" and then runs initTabs, which fills
 * the fragments array that the inner TabAdapter serves and this class reads. Page selection, the
 * first scroll callback and EventBus codes "101" and "102" each end in setSearchTitle on a page's
 * fragment, which reloads it. The post image and the message button open other activities after a
 * login check.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.activity.MyMessagesActivity;
import com.ixvatia.kj.zhixuebao.activity.TopicMainActivity;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {


    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.exitBtn1)
    Button exitBtn1;
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.setBtn)
    Button setBtn;
    @BindView(R.id.saoma)
    Button saoma;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.singedBtn)
    Button singedBtn;
    @BindView(R.id.faTieImg)
    ImageView faTieImg;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.tabLine)
    TextView tabLine;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.messageBtn)
    Button messageBtn;


    private String userUUid;
    private String uuid;
    private Context mContext;
    private MainActivity currMainActivity;
    private TabAdapter pageAdapter;
    private FragmentManager fragmentManager;
    /**
     * Lets only the first onPageScrolled callback load the current page; it is never set back to
     * true.
     */
    private boolean isFirstPage=true;


    /**
     * A title's index doubles as the solve status handed to TopicFragment.setSearchTitle: page 0
     * loads "0" and page 1 loads "1". Its length also fixes the page count and the size of
     * fragments.
     */
    private String[] titls = new String[]{"待解决", "已解决"};
    /**
     * Indexed by page position; filled by initTabs and overwritten by TabAdapter.instantiateItem
     * with whatever fragment the child manager actually shows.
     */
    private Fragment[] fragments;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_question_layout, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        questionNum.setText("问答");
        questionNum.setVisibility(View.VISIBLE);


        mContext = getActivity();
        userUUid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        messageBtn.setVisibility(View.VISIBLE);
        // The host activity must be a MainActivity, or this cast throws ClassCastException; the
        // reference is used later for the login check on messageBtn.
        currMainActivity = (MainActivity) getActivity();
        uuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");

        initTabs();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // For "101", if page 1 is showing, switching to page 0 lets onPageSelected reload it; if
        // page 0 is already showing, no page change would fire, so its fragment is reloaded
        // directly with status "0". "102" mirrors this for page 1.
        if ("101".equals(event.getCode())) {
            if (vpPager.getCurrentItem() == 1) {
                vpPager.setCurrentItem(0);
            } else {
                TopicFragment topicFragment = (TopicFragment) fragments[0];
                topicFragment.setSearchTitle("0");
            }
        } else if ("102".equals(event.getCode())) {
            if (vpPager.getCurrentItem() == 0) {
                vpPager.setCurrentItem(1);
            } else {
                TopicFragment topicFragment = (TopicFragment) fragments[1];
                topicFragment.setSearchTitle("1");
            }
        } else if ("700".equals(event.getCode())) {
            // Code "700" opens the messages screen without the login check that messageBtn
            // applies; it is the same value messageBtn passes to checkIsLogin.
            startActivity(new Intent(mContext, MyMessagesActivity.class));
        }

    }


    private void initTabs() {
        fragments = new Fragment[titls.length];
        for (int index = 0; index < titls.length; index++) {
            String title = titls[index];
            tlTab.addTab(tlTab.newTab().setText(title));
            fragments[index] = new TopicFragment();
        }

        fragmentManager = getChildFragmentManager();
        pageAdapter = new QuestionFragment.TabAdapter();
        vpPager.setAdapter(pageAdapter);
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tab strip from the adapter, so the titles shown come
        // from getPageTitle.
        tlTab.setupWithViewPager(vpPager);
        vpPager.setOnPageChangeListener(this);
        tlTab.setOnTabSelectedListener(this);

        vpPager.setCurrentItem(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @OnClick(R.id.faTieImg)
    public void onViewClicked() {

        // userUUid is read once in onCreateView, so this check sees the login state from when the
        // view was created; a null or empty value shows a toast instead of opening
        // TopicMainActivity.
        if (userUUid == null || "".equals(userUUid)) {
            ToastUtils.show(mContext, "请先登录");
        } else {//登录之后发布话题
            Intent intent = new Intent(mContext, TopicMainActivity.class);
            startActivity(intent);

        }
    }

    @OnClick({ R.id.tl_tab, R.id.vp_pager,R.id.messageBtn})
    public void onViewClicked(View view) {
        // Only messageBtn has a case; clicks on the tab strip or the pager match nothing and do
        // nothing.
        switch (view.getId()) {
            case R.id.messageBtn:

                // When checkIsLogin returns false the click ends here and no activity starts.
                if (!currMainActivity.checkIsLogin(false, 700)) return;
                Intent messageIntent = new Intent(mContext, MyMessagesActivity.class);
                startActivity(messageIntent);

                break;
        }
    }


    @Override
    public void onPageScrolled(int firstVisiblePage, float positionOffset, int positionOffsetPixels) {
        if(isFirstPage){
            // The position comes from getCurrentItem rather than the callback argument; at
            // position 0 this calls setSearchTitle("0").
            int position = vpPager.getCurrentItem();
            TopicFragment topicFragment = (TopicFragment) fragments[position];
            if (topicFragment != null && titls != null && titls.length > 0) {
                topicFragment.setSearchTitle(String.valueOf(position));
            }
            isFirstPage = false;
        }
    }

    @Override
    public void onPageSelected(int selectedPage) {
        // Every selection reloads the newly shown page from its first page; swiping to the second
        // tab, for example, calls fragments[1].setSearchTitle("1").
        int position = vpPager.getCurrentItem();
        TopicFragment topicFragment = (TopicFragment) fragments[position];
        if (topicFragment != null && titls != null && titls.length > 0) {
            if (topicFragment != null) {
                topicFragment.setSearchTitle(String.valueOf(position));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter() {
            // Requires fragmentManager to be assigned before construction, as initTabs does.
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titls == null || titls.length == 0)
                return "";
            // The modulo keeps any position inside titls; with two titles, position 3 maps to
            // index 1.
            position = position % titls.length;
            return titls[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page here only when the child manager holds none for
            // that position.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the screen is restored the child manager hands back the page it kept, so that
            // one takes the place of the new fragment that was never shown.
            fragments[position] = (Fragment) super.instantiateItem(container, position);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titls.length;
        }

    }
}
