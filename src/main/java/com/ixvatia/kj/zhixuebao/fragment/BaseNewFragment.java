/*
 * Gives screens a shared base for presenter cleanup, a progress dialog, overlay views, image
 * loading, page jumps and error handling. Presenters passed to addPresents are kept in a list, and
 * each one has destory called when the view is torn down. One MaterialDialog is reused by
 * showLoading until loadFinished(true) drops it, and onPause calls that on every pause. The
 * waiting overlay and the no-network overlay are both added to and removed from parentView, the
 * activity's content root. onCreate must run first, because it creates the presenter list and the
 * layout params used by showNetView.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xdf.spt.tk.data.presenter.base.AbsPresenter;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.BaseActivity;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.application.MyRealApplication;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.view.LoadDataView;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseNewFragment<T extends AbsPresenter> extends Fragment implements LoadDataView {

    /**
     * Null means the next showLoading builds a new dialog; otherwise the same instance is shown
     * again.
     */
    private MaterialDialog materialDialog;
    /**
     * Created in onCreate, so addPresents called before onCreate would hit a null list.
     */
    private List<T> presenters;
    protected T presenter = null;

    private String userName;
    private String loginName;
    private String userLevel;
    /**
     * Root found by findRootView and shared by both overlay views, so each close method removes
     * its view from whatever root was last found.
     */
    private ViewGroup parentView;

    /**
     * Full-size, centred params built once in onCreate and used only by showNetView.
     */
    private FrameLayout.LayoutParams lp;
    private View mLoadingView;
    private View mNetView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenters = new ArrayList<>();

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

    }

    /**
     * A null array is ignored and null elements are skipped. Duplicates are not filtered, so a
     * presenter added twice has destory called twice.
     */
    public void addPresents(T... t) {
        if (t == null) {
            return;
        }
        for (T obj : t) {
            if (obj != null) {
                this.presenters.add(obj);
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getLevel() {
        return this.userLevel;
    }


    /**
     * Each map entry becomes a String extra, for example {"id": "7"} gives an extra "id" with
     * value "7". A null or empty map starts the activity with no extras.
     */
    public void jumPage(Class jumClass, Map<String, String> map) {
        Intent intent = new Intent(getActivity(), jumClass);
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                intent.putExtra(key, map.get(key));
            }
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is cleared after every presenter is destroyed, so a view created again later
        // does not destroy the old presenters a second time.
        if (presenters != null && presenters.size() > 0) {
            for (T t : presenters) {
                t.destory();
                Log.d("BaseFragment", "t.destory>>被调用");
            }
            presenters.clear();
        }

    }

    /**
     * 显示等待视图
     */
    private void showLoadingView() {
        // The view is removed first because a view that already has a parent cannot be added
        // again, so repeated calls re-attach the view instead of failing.
        closeLoadingView();
        if (mLoadingView == null) {
            initLoadingView();
        }

        // initLoadingView leaves mLoadingView null when no content root is found.
        if (mLoadingView == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView.addView(mLoadingView, params);
    }


    private void initLoadingView() {

        // The root is looked up again on every first inflate, replacing any earlier value.
        parentView = findRootView();

        if (parentView == null) {
            return;
        }

        // Inflated with no parent, so it stays detached until showLoadingView adds it to the root.
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_wait_loding_layout, null);
    }

    /**
     * 关闭等待视图
     */
    private void closeLoadingView() {

        // The view is removed only when it is attached and a root is known, so calling this before
        // any show does nothing.
        if (mLoadingView != null && mLoadingView.getParent() != null && parentView != null) {
            parentView.removeView(mLoadingView);
        }
    }

    /**
     * true builds a dialog with default cancelability, false builds one that cannot be cancelled.
     * Once built, the dialog is reused whatever type is passed, until loadFinished(true) clears it.
     */
    public void showLoading(boolean cancelable) {
        // Needs the fragment to be attached, because getActivity() is dereferenced without a null
        // check.
        if (getActivity().isFinishing()) {
            return;
        }
        if (materialDialog == null) {
            if (cancelable) {
                initDialog();
            } else {
                initUncancelableDialog();
            }
        } else {
            // For a dialog that already exists, show is tried again, and any exception it throws
            // is printed rather than passed up.
            try {
                materialDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initDialog() {
        // Builds an indeterminate progress dialog with a fixed "requesting" message and shows it
        // at once.
        materialDialog = new MaterialDialog.Builder(getActivity())
                .content("正在请求中....")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }



    private void initUncancelableDialog() {
        materialDialog = new MaterialDialog.Builder(getActivity())
                .content("正在请求中....")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        // Cancelability is turned off after the dialog is already showing.
        materialDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        // Removes only the waiting overlay; the dialog stays until loadFinished(true).
        closeLoadingView();
    }


    /**
     * Dismisses and drops the reference only when dismiss is true, so the next showLoading builds a
     * new dialog; false leaves the dialog as it is. If the activity is gone or finishing, nothing is
     * touched.
     */
    public void loadFinished(boolean dismiss) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            if (dismiss && materialDialog != null && materialDialog.isShowing()) {
                materialDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // The reference is cleared in finally, so it is dropped even when dismiss throws.
            if (dismiss) {
                materialDialog = null;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause dismisses and drops the dialog, so the next showLoading after resuming
        // builds a new one.
        loadFinished(true);
    }


    /**
     * Acts only when the view is an ImageView, using the error image both as placeholder and as
     * fallback for a null model.
     */
    public void showImageView(View imgView, int imgResId, int defaulImgResID) {
        if (imgView instanceof ImageView) {
            ImageView imageView = (ImageView) imgView;
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.errorimage)
                    .placeholder(R.drawable.errorimage);

            Glide.with(this).load(imgResId).apply(options).into(imageView);
        }
    }


    public void showImageView(View imgView, String url, int defaulImgResID) {
        if (imgView instanceof ImageView) {
            ImageView imageView = (ImageView) imgView;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.errorimage);

            // The address loaded is MyConfig.header followed by url, so url must be a relative
            // path, for example header + "a.jpg".
            Glide.with(this).load(MyConfig.header + url).apply(options).into(imageView);

        }
    }

    /**
     * Colours the spinner, sets its travel from 0 to 200 pixels, and starts it already refreshing,
     * so the caller has to stop it when the data arrives.
     */
    @Override
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        //设置进度圆圈的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        //设置进度圆圈的起始位置和结束位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, 200);

        //设置是否正在刷新
        swipeRefreshLayout.setRefreshing(true);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

    }

    @Override
    public void setToolbar(Toolbar toolbar) {

        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    @Override
    public void initData(){

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setError(HttpException e) {
        closeLoadingView();
        // Code 201 is sent to BaseActivity.lognOutShow when the host is a BaseActivity, and
        // nothing is shown otherwise. Any other code shows a network-error toast.
        if (201 != e.code()) {
            ToastUtils.show(getActivity().getApplicationContext(), "网络连接异常");
        } else {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null) {
                    baseActivity.lognOutShow();
                }
            }
        }
    }

    @Override
    public void showRetry(String... message) {

    }

    @Override
    public void hideRetry() {

    }

    public void showMessage(String message) {
        // Uses the application context, so the toast does not depend on this fragment still being
        // attached.
        Toast.makeText(MyRealApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 初始化网络提醒布局
     */
    private void initNoNetView() {

        if (parentView == null) {
            parentView = findRootView();
        }

        mNetView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_no_net_layout, null);

        Button mOkBtn = mNetView.findViewById(R.id.okBtn);

        // The OK button removes the overlay and then opens the system settings screen.
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNetView();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }


    public ViewGroup findRootView() {
        // Looks up the android.R.id.content frame of the activity window and returns it, or null
        // when it is not found.
        ViewGroup viewGroup = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (viewGroup != null) {
            return viewGroup;
        } else {
            return null;
        }
    }

    private void closeNetView() {
        if (mNetView != null && mNetView.getParent() != null && parentView != null) {
            parentView.removeView(mNetView);
        }

    }

    /**
     * 显示无网页面提示
     */
    public void showNetView() {

        // Removes any attached copy before re-adding it. The view is inflated only once and then
        // reused with the shared full-size params.
        closeNetView();

        if (mNetView == null) {
            initNoNetView();
        }
        if (lp != null)
            parentView.addView(mNetView, lp);
    }


}
