/*
 * Base activity that registers each instance in a shared static list so that logout or exit can
 * finish the others, and that sets up the status bar colour, view binding and swipe-back when a
 * layout id is set. Overlays for logout, loading, no network and waiting are inflated once and
 * added as full-size children of the android.R.id.content frame. Each one is removed before it is
 * added again. A separate progress dialog is shown by the showLoading overloads and closed by
 * loadFinished. Presenters passed to addPresents are destroyed in onDestroy, which also takes the
 * activity out of the static list.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.xdf.spt.tk.data.presenter.base.AbsPresenter;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.view.LoadDataView;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingDetailActivity;
import com.ixvatia.kj.zhixuebao.fragment.BaseNewFragment;
import com.ixvatia.kj.zhixuebao.swipe.SwipeBackActivity;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.WaitScoreDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有Activity的基类
 */
/*不包含布局的基类*/
public abstract class BaseActivity<T extends AbsPresenter> extends SwipeBackActivity implements LoadDataView {

    /**
     * This list is shared by every subclass instance. Entries are added in setContentView(int) and
     * removed in onDestroy or removeActivity. Once exit() sets it to null, setContentView(int)
     * skips the add, so later activities are not tracked.
     */
    public static List<Activity> activityList = new ArrayList<>();// activity的管理池
    public static final String ACTION = "action";
    /**
     * Set by all three setContentView overloads, while mContext is set only by the layout-id
     * overload. Toasts, inflation and image loading use mContext.
     */
    protected Context context;
    public Toolbar toolbar;
    public TextView titleName;
    private String loginName; // 登陆电话
    private Context mContext; // 上下文
    private MaterialDialog materialDialog; // 加载框
    /**
     * Filled by addPresents. Each entry gets destory() in onDestroy and the list is then cleared.
     */
    private List<T> presenters; // 数据请求Presenter
    private String userName; // 用户名字
    private String mockStr; // 模考内容
    private String userId; // 用户编号
    private String userLevel; // 用户等级
    private WaitScoreDialog waitDialog; // 等待评分的框
    /**
     * Stays 0 until setFragmentContainerView is called, and startFragment throws while it is 0 or
     * less.
     */
    private int mFragmentContainerViewResID; // FragmentContainerView
    /**
     * The content root is shared by all four overlays. Whichever init method runs first stores it,
     * and the close methods do nothing while it is null.
     */
    private ViewGroup parentView; // 加载框专用的父类view

    private DialogListenre dialogListener; // 关闭dialog的监听时间回调

    private View mNetView; // 无网络布局
    private View mWaitView; // 等待布局
    /**
     * Shared full-size, centred params for the no-network and wait overlays. It stays null until
     * setContentView(int) runs, and while null showNetView and showWaitView add nothing.
     */
    FrameLayout.LayoutParams lp; //加载的布局大小
    private ViewGroup waitParentView; // 等待view的父类view

    /**
     * Protected so a subclass can override it. setContentView(int) calls it right after the layout
     * is inflated, so the colour is applied to the final window content.
     */
    protected void setStatusBar(){
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.main_color));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        this.mContext = this;
        // 设置沉浸式状态栏
        setStatusBar();
        if (activityList != null) {
            activityList.add(this);
        }
        // Binding has to come after super.setContentView because it looks up fields by id in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        // The score dialog is created on each layout-id setContentView. Before that,
        // showScoreDialog and hidenScoreDialog do nothing because the field is null.
        waitDialog = new WaitScoreDialog(this, R.style.ActionSheetDialogStyle);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // 只有这几个页面允许滑动返回
        if (this instanceof NewsActivity || this instanceof VideoPlayActivity || this instanceof BaoMingDetailActivity) {
            setSwipeBackEnable(true);
        } else {
            setSwipeBackEnable(false);
        }
        // presenters, mContext, lp and waitDialog are created only in this overload. addPresents,
        // the toasts in setError, and showNetView or showWaitView need it to have run first. The
        // View overloads below do not set them.
        presenters = new ArrayList<>();
        context = this;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    /*显示评分dialog*/
    public void showScoreDialog(){
        // The isShowing check makes repeated calls harmless. The dialog is shown once and
        // dismissed once.
        if(waitDialog!=null && !waitDialog.isShowing()){
            waitDialog.show();
        }
    }
    /*隐藏评分dialog*/
    public void hidenScoreDialog(){
        if(waitDialog!=null && waitDialog.isShowing()){
            waitDialog.dismiss();
        }
    }

    public String getLevel() {
        return userLevel;
    }

    private void jumpNetPage() {
        Intent intent;
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);

    }

    /*退出*/
    public void lognOutShow() {
        addLogoutView();
    }

    /*设置显示信息*/
    public void setTextView(int rId, String info) {
        View view = findViewById(rId);
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            // Null or empty text is shown as "--" in this id-based overload. The View overloads
            // below show an empty string instead. For example, setTextView(R.id.x, null) displays
            // "--", while setTextView(view, null) displays nothing.
            info = (info == null || "".equals(info)) ? "--" : info;
            ((TextView) view).setText(info);
        }
    }

    public void setTextView(View view, String info) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            info = (info == null || "".equals(info)) ? "" : info;
            ((TextView) view).setText(info);
        }
    }

    public void setTextView(View view, String info, int color) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            info = (info == null || "".equals(info)) ? "" : info;
            ((TextView) view).setText(info);
        }
    }

    /*退出提示框*/
    private View mLogoutView;

    /**
     * Nothing is inflated when the current layout has no view with id backBtn or the content root
     * is missing. mLogoutView then stays null, so addLogoutView shows nothing and tries again on
     * its next call.
     */
    private void initLogoutView() {
        if (findViewById(R.id.backBtn) == null) {
            return;
        }
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mLogoutView = LayoutInflater.from(mContext).inflate(R.layout.activity_lose_login_layout, null);
        Button confirmBtn = mLogoutView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed before the activities are finished. logoExit finishes
                // every tracked activity except MainActivity, and then an EventBus event with msg
                // "logo" and code "002" lets subscribers react to the logout.
                removeLogoutView();
                logoExit();
                MessageEvent msgEvent=new MessageEvent();
                msgEvent.setMsg("logo");
                msgEvent.setCode("002");
                EventBus.getDefault().post(msgEvent);
            }
        });
    }

    public ViewGroup findRootView() {
        // The content frame is looked up from the decor view. The method returns that frame, or
        // null when it is not found.
        ViewGroup parentView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (parentView != null) {
            return parentView;
        } else {
            return null;
        }
    }

    private void addLogoutView() {
        // The overlay is detached before it is added because adding a view that already has a
        // parent throws IllegalStateException. This lets lognOutShow be called repeatedly.
        removeLogoutView();
        if (mLogoutView == null) {
            initLogoutView();
        }
        if (mLogoutView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(mLogoutView, layoutParams);
    }

    private void removeLogoutView() {
        if (mLogoutView == null || mLogoutView.getParent() == null || parentView == null) {

        } else {
            parentView.removeView(mLogoutView);
        }
    }

    public void addPresents(T... t) {
        // A null varargs array is ignored and null entries are skipped. Duplicates are not
        // filtered, so the same presenter added twice receives destory() twice in onDestroy.
        if (t == null) {
            return;
        }
        for (T presenter : t) {
            if (presenter != null) {
                presenters.add(presenter);
            }
        }
    }

    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public Resources getResources() {
        // Each call overwrites the resources' configuration with a default Configuration, which
        // includes a font scale of 1. Text sizes therefore ignore the system font-size setting.
        // The reset runs again on every lookup, for example in getColorValue and setStatusBar.
        Resources res = super.getResources();
        android.content.res.Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void showRetry(String... strings) {

    }

    @Override
    public void hideRetry() {

    }

    protected void setFragmentContainerView(int fragmentContainerViewResID) {
        this.mFragmentContainerViewResID = fragmentContainerViewResID;
    }

    protected void startFragment(@NonNull BaseNewFragment fragment) {
        // The container id must be set first, or this throws. The fragment replaces whatever is in
        // that container.
        if (mFragmentContainerViewResID <= 0) {
            throw new RuntimeException("must call setFragmentContainerView method to set a containerViewResID");
        }
        if (fragment == null) {
            throw new RuntimeException("fragment must not null");
        }
        try{
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(mFragmentContainerViewResID, fragment);
            // commitAllowingStateLoss avoids the exception a normal commit throws after
            // onSaveInstanceState. Any other exception from the transaction is caught and dropped.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){

        }
    }

    protected String getEditTextValue(EditText editText) {
        if (editText == null) {
            return "";
        }
        // Returns the trimmed text, so "  abc " gives "abc", and a null EditText gives "".
        return editText.getText().toString().trim();
    }

    protected String getTextViewValue(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    public void jumpPage(Class clzz) {
        Intent intent = new Intent(this, clzz);
        startActivity(intent);
    }

    public void jumPage(Class clzz, Map<String, String> pairs) {
        Intent intent = new Intent(this, clzz);
        // Each map entry becomes a String extra under its key. A null or empty map starts the
        // activity with no extras.
        if (pairs != null && pairs.size() > 0) {
            Set keys = pairs.keySet();
            for (Object key : keys) {
                intent.putExtra((String) key, pairs.get(key));
            }
        }
        startActivity(intent);
    }

    protected int getColorValue(int color) {
        return getResources().getColor(color);
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null right after setSupportActionBar. The built-in title is
        // hidden, and the navigation icon finishes the activity.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setBackPage(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner travels from offset 0 to 200 pixels. setRefreshing(true) starts it spinning
        // at once, so the caller has to stop it when the load ends.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void setError(HttpException throwable) {
        // Both loading indicators are cleared: the overlay mask here and the progress dialog
        // through loadFinished(true). A toast then follows, which needs mContext from
        // setContentView(int).
        closeLoadingView();
        Log.d("netError", throwable.getMessage() + "||" + throwable.toString());
        loadFinished(true);
        if (throwable.code() == 201) {
            ToastUtils.show(mContext, "网络连接异常");
        } else {
            ToastUtils.show(mContext, "网络连接异常");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with MobclickAgent.onPause in onPause so the analytics agent can track the time
        // each page spends in the foreground.
        MobclickAgent.onResume(this);
    }

    /**
     * 退出除主页外的所有activity
     */
    public static void logoExit() {
        // Activities are finished but not removed here. Each one leaves the list later, in its own
        // onDestroy. After exit() there is no list left to finish.
        if (activityList == null) {
            return;
        }
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) != null) {
                if (!(activityList.get(i) instanceof MainActivity)) { // 如果不是主页的话就finish
                    activityList.get(i).finish();
                }
            }

        }
    }

    /**
     * 退出所有的activity
     */
    public static void exit() {
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) != null) {

                activityList.get(i).finish();
            }

        }
        // The list is set to null after the loop. logoExit, removeActivity and onDestroy check for
        // null.
        activityList = null;
    }

    /**
     * 销毁对应的activity
     */
    public static void removeActivity(Activity activity) {
        // Only an activity that is in the list is removed and finished. An activity that is not
        // listed keeps running. Because it is removed here, its later onDestroy finds no entry to
        // remove.
        if(activityList!=null && activityList.size()>0){
            if(activityList.contains(activity)){
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    public String getUsrId() {
        return userId;
    }

    /**
     * 显示操作过程中的加载框
     */
    @Override
    public void showLoading() {
        // This shows the full-screen mask overlay, not the MaterialDialog. hideLoading removes it,
        // while the dialog overloads are closed by loadFinished.
        showLoadingView();
    }

    /*加载遮罩*/
    private View mLoadingView;

    private void showLoadingView() {
        // Closing first keeps the mask from being added twice. It is inflated once and reused on
        // later calls.
        closeLoadingView();
        if (mLoadingView == null) {
            initLoadingView();
        }
        if (mLoadingView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(mLoadingView, layoutParams);
    }

    private void initLoadingView() {
        // The root stored here is the one closeLoadingView later removes the mask from.
        parentView = findRootView();
        if (parentView == null) {
            return;
        }
        mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.activity_wait_loding_layout, null);
    }

    private void closeLoadingView() {
        if (mLoadingView == null || mLoadingView.getParent() == null || parentView == null) {

        } else {
            parentView.removeView(mLoadingView);
        }
    }

    /**
     * 显示图片
     *
     * @param view 需要显示图片的view
     * @param url  地址
     */
    public void showImageView(View view, String url) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.errorimage);
            // MyConfig.header is prefixed to the given url. For example, url "a.png" loads header
            // + "a.png". The errorimage drawable is shown while the load is in progress.
            Glide.with(mContext).load(MyConfig.header + url).apply(requestOptions).into(imageView);
        }
    }

    /**
     * 显示图片
     *
     * @param view 需要显示图片的view
     * @param res  图片资源id
     */
    public void showImageView(View view, int res) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // fallback covers a null model, while placeholder covers the time before the resource
            // is drawn. Both use the same errorimage drawable.
            RequestOptions requestOptions = new RequestOptions().fallback(R.drawable.errorimage).placeholder(R.drawable.errorimage);
            Glide.with(this).load(res).apply(requestOptions).into(imageView);
        }
    }

    /**
     * 显示图片
     *
     * @param view 需要显示图片的view
     * @param url  地址
     */
    public void showImageViewByFile(View view, String url) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.errorimage);
            Glide.with(this).load(MyConfig.header + url).apply(requestOptions).into(imageView);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is dismissed whenever the activity is paused, so it does not stay on
        // screen while another page is in front.
        loadFinished(true);
        MobclickAgent.onPause(this);
    }

    /**
     * 设置加载框
     */
    private void initDialog(String title) {
        // No dialog is built for a finishing activity. This dialog is made non-cancelable, unlike
        // the one from the no-argument initDialog, which keeps the default cancel behaviour.
        if(isFinishing()){
            return;
        }
        materialDialog = new MaterialDialog.Builder(this)
                .content(title)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        materialDialog.setCancelable(false);
    }

    /**
     * 加载框初始化
     */
    private void initDialog() {
        if(isFinishing()){
            return;
        }
        materialDialog = new MaterialDialog.Builder(this)
                .content("网络请求中....")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    public void showLoading(String title) {
        // All three showLoading(...) dialog overloads share one materialDialog, and its text is
        // fixed when it is first built. For example, showLoading("A") followed by showLoading("B")
        // shows "A" again. A BadTokenException from a window that is no longer valid is logged
        // instead of crashing.
        if (materialDialog == null) {
            initDialog(title);
        } else {
            try {
                materialDialog.show();
            }catch (WindowManager.BadTokenException  e){
              Log.d("dialogError",e.toString());
            }
        }
    }

    public void showLoading(boolean isShow) {
        if (materialDialog == null) {
            initDialog();
        } else {
            try{
                materialDialog.show();
            }catch (WindowManager.BadTokenException  e){
                Log.d("dialogError",e.toString());
            }
        }
    }

    public void showLoading(int type) {
        if (materialDialog == null) {
            // The scoring text is used only when no dialog exists yet. Otherwise the existing
            // dialog is shown with whatever text it was built with.
            materialDialog = new MaterialDialog.Builder(this)
                    .content("正在评分中....")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            materialDialog.show();
        }
    }

    public void showHDialog() {
        // A new dialog is built and shown on each call and is not kept in a field. loadFinished
        // does not close it.
        new MaterialDialog.Builder(this)
                .content("正在统计分数,请稍等....")
                .progress(true, 60000)
                .progressIndeterminateStyle(true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @Override
    public void hideLoading() {
        // This removes only the mask overlay. A MaterialDialog shown by a showLoading(...)
        // overload stays open until loadFinished closes it.
        closeLoadingView();
    }

    public void loadFinished(boolean isShow) {
        // Nothing is dismissed once destroyed. The flag must be true for the dialog to close.
        if(isDestroyed()){
            return;
        }
        if (isShow && materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in this order: the entry in MyConfig.mActivitys, then each presenter, then
        // this activity's entry in activityList. Each presenter's destory() is wrapped in its own
        // try, so one failure does not stop the rest.
        super.onDestroy();
        // 销毁MActivitys
        removeMactivitys();
        if (presenters != null && presenters.size() > 0) {
            for (T t : presenters) {
                try {
                    t.destory();
                    Log.d("BaseActivity", "t.destory>>被调用");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            presenters.clear();
        }
        Log.d("activityCount", "before>>" + (activityList != null ? activityList.size() : 0) + "");
        if(activityList!=null && activityList.size()>0){
            for(Activity activity:activityList){
                // This removes this activity's own entry. The break comes right after the removal
                // so the for-each loop never advances over the changed list.
                if(activity == this){
                    activityList.remove(activity);
                    break;
                }
            }
        }
        Log.d("mActivity",">>>"+MyConfig.mActivitys.size());
        Log.d("activityCount", "after>>" + (activityList != null ? activityList.size() : 0) + "");
    }

    /**
     * 移除当前的activity
     */
    private void removeMactivitys() {
        // The entry is removed only when MyConfig.mActivitys is non-null, non-empty and holds this
        // activity.
        if (MyConfig.mActivitys != null && MyConfig.mActivitys.size() > 0) {
            if (MyConfig.mActivitys.contains(this)) {
                MyConfig.mActivitys.remove(this);
            }
        }
    }

    /**
     * 设置dialog的监听
     *
     * @param listenre
     */
    public void setDialogListener(DialogListenre listenre) {
        this.dialogListener = listenre;
    }

    /**
     * 没网络显示的布局
     */
    private void initNoNetView() {
        // A content root already stored by another overlay is reused. Otherwise it is looked up
        // here.
        if (parentView == null) {
            parentView = findRootView();
        }
        mNetView = LayoutInflater.from(mContext).inflate(R.layout.activity_no_net_layout, null);
        Button okBtn = mNetView.findViewById(R.id.okBtn);
        // The button removes the no-network overlay and then opens the system Settings screen.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNetView();
                // 进入设置页面
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }

    /**
     * 数据加载中/初始化等待布局
     */
    private void initWaitView() {
        if (parentView == null) {
            parentView = findRootView();
        }
        mWaitView = LayoutInflater.from(mContext).inflate(R.layout.activity_net_wait, null);
    }

    /**
     * 如果有网络，则去掉view
     */
    private void closeNetView() {
        if (mNetView == null || mNetView.getParent() == null || parentView == null) {
        } else {
            parentView.removeView(mNetView);
        }
    }

    /**
     * 去掉等待的布局
     */
    public void closeWaitView() {
        if (mWaitView == null || mWaitView.getParent() == null || parentView == null) {

        } else {
            parentView.removeView(mWaitView);
        }
    }

    /**
     * 显示网络异常页面,或者出现点击后刷新的
     */
    public void showNetDialog() {
        showNetView();
    }

    /**
     * 判断是否已经登录， 如果没有登录的话跳转至登录页
     * <p>
     * b 是否要提示用户登录
     * requestCode 大于0时跳转到登录页
     */
    public boolean checkIsLogin(boolean b, int requestCode) {
        // The user counts as logged out when the stored uuid under "user" is null or empty. For
        // example, checkIsLogin(true, 0) only shows the toast and returns false, while
        // checkIsLogin(false, 5) opens LoginActivity with extra "code" = 5. The result comes back
        // under request code 10 whatever requestCode is.
        String uuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        if (uuid == null || "".equals(uuid)) {
            if (b) {
                //提示用户登录
                ToastUtils.show(mContext.getApplicationContext(), "还没登录");
            }

            if (requestCode > 0) {
                Intent intent = new Intent();
                //跳转到登陆页面
                intent.setClass(BaseActivity.this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("code", requestCode);
                intent.putExtras(bundle);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
            return false;
        }
        return true;
    }

    /**
     * 显示无网络的布局
     */
    public void showNetView() {
        // The overlay is detached before it is added, so repeated calls do not add it twice. It is
        // inflated once and placed with the shared lp, which exists only after
        // setContentView(int).
        closeNetView();
        if (mNetView == null) {
            initNoNetView();
        }
        if (lp == null) {

        } else {
            parentView.addView(mNetView, lp);
        }
    }

    /**
     * 显示等待页面
     */
    public void showWaitView() {
        // This follows the same close, inflate-once and add-with-lp sequence as showNetView, using
        // the wait layout instead.
        closeWaitView();
        if (mWaitView == null) {
            initWaitView();
        }
        if (lp == null) {

        } else {
            parentView.addView(mWaitView, lp);
        }
    }

    /**
     * 关闭加载框的监听事件
     */
    public interface DialogListenre {
        void dissomListen();
    }
}
