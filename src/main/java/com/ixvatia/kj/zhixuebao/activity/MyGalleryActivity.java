/*
 * Full-screen image viewer. It opens on the image given by the "index" extra out of the "imgList"
 * URL list and shows a "current/total" counter. MyAdapter inflates one zoomable PhotoView page per
 * URL and loads it with Glide. The page-change listener keeps the counter in step with swiping,
 * and tapping any image closes the viewer.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.ixvatia.kj.zhixuebao.R;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends Activity{
    private ViewPager vp;
    private MyAdapter adapter;
    private int currIndex;//当前页的索引
    private List<String> imgs;
    private String curUrl;
    private Context mContext;
    TextView picNum;
    private List<String> list=new ArrayList<>();
    private int limit = 10;
    private int maxListCount = 30;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_view_layout);
        mContext = this;
        picNum = findViewById(R.id.picNum);
        //初始化控件
        vp = findViewById(R.id.viewpager);
        // Without extras, currIndex stays 0 and list stays the empty list it was initialised with.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //获取到索引
            currIndex = extras.getInt("index");
            //获取到数据源
            curUrl = extras.getString("imgUrl");
            list = extras.getStringArrayList("imgList");
            // The counter is one-based, so index 2 in a five-image list shows "3/5".
            picNum.setText(String.valueOf((currIndex+1)+"/"+list.size()));
        }
        //viewpager里设置适配器
        adapter = new MyAdapter(this);
        // The adapter has to be attached before setCurrentItem, otherwise there are no pages to
        // jump to.
        vp.setAdapter(adapter);
        //适配完，设置要显示的页码
        vp.setCurrentItem(currIndex);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//滚动的时候改变对标
                // Uses the same one-based format as the first counter so the text stays consistent
                // after a swipe.
                picNum.setText(String.valueOf((position+1)+"/"+list.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /******
     * 自定义适配器
     **********/
    class MyAdapter extends PagerAdapter{
        //初始化一个填充器
        private LayoutInflater layoutInflater;
        //初始化上下文，
        private Context context;
        public MyAdapter(Context context) {
            this.context = context;
            this.layoutInflater=LayoutInflater.from(context);
        }

        //返回的页卡数
        @Override
        public int getCount() {
            // Reads the activity's list directly, so the page count follows whatever list onCreate
            // stored.
            return list.size();
        }

        //判断View和Object对象是否有关联
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view==object;
        }

        //将当前的item放入到container中
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page view is inflated for each position, and destroyItem discards views that
            // leave the pager's window.
            View view=layoutInflater.inflate(R.layout.item_viewpager,null);
            PhotoView photoView= view.findViewById(R.id.photoView);
            final String url = list.get(position);
            Glide.with(mContext).load(url).into(photoView);
            container.addView(view);
            // A tap on the image closes the whole viewer, not only the page.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return view;
        }


        //移出当前的item,对超出缓存数的view进行移除
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
