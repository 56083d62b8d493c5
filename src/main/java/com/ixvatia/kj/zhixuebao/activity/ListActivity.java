/*
 * Fills a RecyclerView with eight rows, each holding a NineGridTestLayout that receives the same
 * six-entry imgs list. onCreate fills imgs, sets a linear layout manager and builds the adapter
 * over the empty testUrls. loadDates then adds eight placeholder strings and notifies the adapter.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {
    RecyclerView rvList;
    private Context mContext;
    private UniversalAdapter<String> imgsAdapter;
    private ArrayList<Integer> imgSrc = new ArrayList<>();
    private List<String> imgs;
    /**
     * Row source only: each entry yields one row, but convert checks only that it is non-null and
     * never shows its text.
     */
    private List<String> testUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dates_layout);
        rvList = findViewById(R.id.vlayout_rv);
        mContext = this;
        testUrls = new ArrayList<>();
        imgs = new ArrayList<>();
        // The same imgs object is passed to the grid of every row.
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558855081874&di=4da6c4126855e5d341709509ba1d4b87&imgtype=0&src=http%3A%2F%2Fpic15.nipic.com%2F20110628%2F1369025_192645024000_2.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558855081874&di=88604a87b9977866b84a7a5cb7c7dbd4&imgtype=0&src=http%3A%2F%2Fdpic.tiankong.com%2Fgp%2Fv8%2FQJ6730868351.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558855081873&di=480e552dd5542363a71fd74eeaea98ad&imgtype=0&src=http%3A%2F%2Fimg.juimg.com%2Ftuku%2Fyulantu%2F110512%2F6351-11051210013932.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558855081872&di=db109f22d4b863f808134ee9c1118bfc&imgtype=0&src=http%3A%2F%2Fb.zol-img.com.cn%2Fsoft%2F6%2F575%2FceGLG9TOFbIcA.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558859788591&di=cbd4492c877f9068f2aa83b8e0f61b25&imgtype=0&src=http%3A%2F%2Fpic5.nipic.com%2F20100120%2F3641224_180653657501_2.jpg");
        imgs.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558859788591&di=cbd4492c877f9068f2aa83b8e0f61b25&imgtype=0&src=http%3A%2F%2Fpic5.nipic.com%2F20100120%2F3641224_180653657501_2.jpg");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // initAdapter must come before loadDates, which calls notifyDataSetChanged on imgsAdapter
        // and would fail if the adapter did not exist yet.
        initAdapter();
        loadDates();
    }

    private void loadDates() {
        testUrls.add("1");
        testUrls.add("2");
        testUrls.add("3");
        testUrls.add("4");
        testUrls.add("5");
        testUrls.add("6");
        testUrls.add("7");
        testUrls.add("8");
        // Needed because the entries are added after the adapter was built over a list that was
        // empty at the time.
        imgsAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        imgsAdapter = new UniversalAdapter<String>(mContext, testUrls, R.layout.activity_item_layout) {
            @Override
            public void convert(ViewHolder holder, String row) {
                if (row != null) {
                    NineGridTestLayout nineGridTestLayout = holder.getView(R.id.layout_nine_grid);
                    // The grid settings are applied again on every bind, since a recycled row can
                    // come from any position.
                    nineGridTestLayout.setIsShowAll(false);
                    nineGridTestLayout.setSpacing(5.0f);
                    nineGridTestLayout.setUrlList(imgs);
                }
            }
        };
        rvList.setAdapter(imgsAdapter);
    }

}
