/*
 * Shows course categories as scrollable tabs over a ViewPager, with one CourseItemFragment per
 * category. onCreateView binds the views, sets the header, creates a CoursePresenter and registers
 * it so the base class destroys it with the view, then requests the tags. findCourseTagOk receives
 * them and builds the tabs, the page fragments and the adapter, and only then attaches the
 * listeners. Page callbacks pass the tag at the current index to that page's fragment through
 * setSearchTitle, so page n always receives tag n.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagDate;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;
import com.ixvatia.kj.zhixuebao.data.presenter.CoursePresenter;
import com.ixvatia.kj.zhixuebao.data.view.CourseView;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, CourseView {


    @BindView(R.id.tl_tab)
    TabLayout mTabLayout;

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    @BindView(R.id.questionNum)
    TextView questionNum;

    @BindView(R.id.backBtn)
    Button backBtn;

    private int position = 0;

    private Context mContext;
    /**
     * One fragment per tag, with the same indexes as courseTagDateList. Built in findCourseTagOk,
     * and entries may be replaced in instantiateItem.
     */
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    private TabAdapter pageAdapter;
    private CoursePresenter coursePresenter;
    private List<CourseTagDate> courseTagDateList;
    /**
     * Lets the first scroll callback hand the starting page its tag, because that page is shown
     * without a page change.
     */
    private boolean isFirstPage=true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_layout, null);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // A new presenter is made for each created view; addPresents makes BaseNewFragment destroy
        // it in onDestroyView.
        coursePresenter=new CoursePresenter(this);
        addPresents(coursePresenter);
        // Starts empty so the null and size checks in the callbacks pass safely before any tags
        // arrive.
        courseTagDateList=new ArrayList<>();
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("课程");
        backBtn.setVisibility(View.INVISIBLE);
        // Runs after the presenter exists; the answer comes back through findCourseTagOk.
        loadTags();

        return view;
    }

    private void loadTags(){
        coursePresenter.findCourseTags();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(isFirstPage){
            int currentPage=vp_pager.getCurrentItem();
            // The cast holds because findCourseTagOk fills every slot with a CourseItemFragment.
            CourseItemFragment courseItemFragment= (CourseItemFragment) fragments[currentPage];
            if(courseItemFragment!=null){
                if(courseTagDateList!=null&&courseTagDateList.size()>0){
                    courseItemFragment.setSearchTitle(courseTagDateList.get(currentPage));
                }
            }
            // Cleared after the first callback, so later scrolls rely on onPageSelected instead.
            isFirstPage=false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's current item and gives that page the tag at the same index.
        int currentPage=vp_pager.getCurrentItem();
        CourseItemFragment courseItemFragment= (CourseItemFragment) fragments[currentPage];
        if(courseItemFragment!=null){
            if(courseTagDateList!=null&&courseTagDateList.size()>0){
                courseItemFragment.setSearchTitle(courseTagDateList.get(currentPage));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tapping a tab moves the pager to the page at the same index.
        vp_pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void findCourseTagOk(CourseTagModel result) {
        if(result!=null){
            courseTagDateList=result.getData();
            if (courseTagDateList != null && courseTagDateList.size() > 0) {
                // Sized to the tag count, for example three tags give three tabs and three
                // CourseItemFragments.
                fragments = new Fragment[courseTagDateList.size()];
                for (int n = 0; n < courseTagDateList.size(); n++) {
                    String name = courseTagDateList.get(n).getName();
                    mTabLayout.addTab(mTabLayout.newTab().setText(name));
                    fragments[n] = new CourseItemFragment();
                }
                // The child manager keeps the pages scoped to this fragment, and TabAdapter's
                // constructor reads this field, so it must be set before the adapter is created.
                fragmentManager = getChildFragmentManager();
                pageAdapter = new TabAdapter();
                vp_pager.setAdapter(pageAdapter);

                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // setupWithViewPager fills the tabs from the adapter's getPageTitle, so the tab
                // titles come from the tag names through the adapter.
                mTabLayout.setupWithViewPager(vp_pager);
                // Listeners are attached only after fragments and the adapter exist, so the
                // callbacks never see a null array.
                vp_pager.setOnPageChangeListener(this);
                mTabLayout.setOnTabSelectedListener(this);

                vp_pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void loadHotResourcesOk(HotVideosModel result) {

    }

    @Override
    public void findVideoResourckOk(SysResourceModel result) {

    }

    @Override
    public void buyResourceOk(BaseResultModel result) {

    }

    @Override
    public void findCourseResourceOk(ResourceModel result) {

    }

    @Override
    public void findCourseInfoOk(CourseInfoModel result) {

    }

    class TabAdapter extends FragmentPagerAdapter {


        public TabAdapter() {
            super(fragmentManager);
        }

        /**
         * 返回标签标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (null != courseTagDateList && courseTagDateList.size() != 0) {
                // Wraps the position into range, for example with 3 tags position 4 becomes 1.
                position %= courseTagDateList.size();
                CourseTagDate tagDate = courseTagDateList.get(position);
                if (tagDate != null) {
                    return tagDate.getName();
                } else {
                    return "";
                }
            } else {
                return "";
            }

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no fragment kept for
            // the position, so it returns the one built in advance.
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
            // Reads the list directly, so the page count follows the tags stored by
            // findCourseTagOk.
            return courseTagDateList.size();
        }

    }




}
