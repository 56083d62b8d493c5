/*
 * Base fragment that gives subclasses presenter cleanup, empty defaults for the LoadDataView
 * callbacks, navigation with string extras, Glide image helpers and a full-screen no-network
 * overlay. Presenters registered through addPresents after onCreate are destroyed and cleared in
 * onDestroyView. setError sends code 201 to the host BaseActivity's logout prompt and any other
 * code to the overlay. The overlay is inflated once, laid over the activity's content view and
 * removed when its button opens the system settings.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xdf.spt.tk.data.presenter.base.AbsPresenter;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.BaseActivity;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.view.LoadDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseFragment<T extends AbsPresenter> extends Fragment implements LoadDataView {
    private ViewGroup parentView;
    private View mNetView;
    private List<T> presenters;
    /**
     * A full-size, centred layout for the overlay. It is null before onCreate, so showNetView adds
     * nothing until then.
     */
    private FrameLayout.LayoutParams lp;
    protected T presenter = null;
    private String userName;
    private String loginName;
    private String userLevel;





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters list is created here, so addPresents must not be called before onCreate.
        presenters = new ArrayList<>();

        lp =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity=Gravity.CENTER;

    }



    /**
     * A null array and null elements are skipped. A presenter passed twice is stored twice, so it
     * gets destory twice.
     */
    public void addPresents(T ... t){
        if(t==null)
            return;
        for(T mT:t){
            if(mT!=null){
                presenters.add(mT);
            }
        }
    }

    public String getUserName() {
        return userName;
    }



    public String getLoginName() {
        return loginName;
    }


    public String getLevel() {
        return userLevel;
    }

    @Override
    public void showLoading() {

    }

    public void showLoading(boolean state) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry(String... desc) {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void initData() {

    }

    /**
     * Every value goes in as a String extra under its own key. A null or empty map starts the
     * activity with no extras.
     */
    public void jumPage(Class cls , Map<String, String> map) {


        Intent intent =new Intent(this.getActivity(),cls);
        if(map!=null&&map.size()>0){
            for (String key:map.keySet()) {

                intent.putExtra(key,map.get(key));
            }
        }
        startActivity(intent);

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each presenter is destroyed and the list is then cleared, so a later onDestroyView finds
        // nothing to destroy again.
        if(presenters!=null&&presenters.size()>0){
            for(T t:presenters){
                t.destory();
                Log.d("BaseFragment","t.destory>>被调用");
            }
            presenters.clear();
        }

    }

    public void showImageView(View view,int defaultRes,int cornerRadius) {
        if (view instanceof ImageView) {
           ImageView imageView = (ImageView) view;
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.errorimage)
                    .placeholder(R.drawable.errorimage);
            // defaultRes is a drawable resource id loaded directly, with errorimage as both
            // placeholder and fallback.
            Glide.with(this).load(defaultRes).apply(options).into(imageView);
        }




    }

    public void showImageView(View view,String url,int cornerRadius) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.school_default);
            // url is appended to MyConfig.header, so callers pass the part after that prefix.
            Glide.with(this).load(MyConfig.header + url).apply(options).into(imageView);
        }
    }


    @Override
    public void setError(HttpException exception) {
        // Code 201 shows the logout prompt only when the host is a BaseActivity; for other hosts
        // it does nothing.
        if (exception.code() == 201) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.lognOutShow();
                }
            }
        } else {
            this.showNetView();
        }
    }


    private void initNoNetView(){
        if(parentView==null){
            parentView=findRootView();
        }

        // Inflated without a parent; showNetView supplies the layout parameters when it attaches
        // the view.
        mNetView= LayoutInflater.from(getActivity()).inflate(R.layout.activity_no_net_layout,null);
        Button okBtn=mNetView.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNetView();
                // This action string opens the device's system settings screen.
                Intent intent=new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });
    }

    public ViewGroup findRootView() {
        ViewGroup activityRoot=getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (activityRoot!=null){
            return activityRoot;
        }
        return null;
    }

    private void closeNetView(){
        // Returns silently if the overlay was never built, is already detached, or has no root to
        // be removed from.
        if(mNetView==null || mNetView.getParent()==null || parentView ==null)
            return;
        parentView.removeView(mNetView);
    }

    public void showNetView(){
        // The overlay is detached first so a repeated call does not add a view that already has a
        // parent, which addView would reject.
        closeNetView();
        if(mNetView==null){

            initNoNetView();
        }
        if(lp != null) {
            parentView.addView(mNetView, lp);
        }
    }

    @Override
    public void setSwipeRefreshLayout (SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setProgressViewOffset(false, 0, 200);
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * 给Fragment添加Toolbar
     */
    @Override
    public void setToolbar(Toolbar toolbar) {

        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
