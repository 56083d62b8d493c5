/*
 * Lets a user write an answer to a topic whose id comes from the launching intent, attach images
 * up to MAX_COUNT, and submit it. Picked images go from the gallery picker through
 * onActivityResult to upPics, which hands each compressed file to OssUtils. The upload listener
 * counts successes and records file name to URL in imgUrlsMap. After the last success it merges
 * the batch into the grid list. imgsSelectList backs the grid and ends with a "select" placeholder
 * while there is room, and currentNum holds how many more images the picker may return. Publishing
 * joins the uploaded names and passes them with the text to TopicPresenter, whose result comes
 * back in oprationOk.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.presenter.TopicPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.view.TopicView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.utils.ossUtils.Config;
import com.ixvatia.kj.zhixuebao.utils.ossUtils.OssUtils;
import com.ixvatia.kj.zhixuebao.widgets.AndroidBug5497Workaround;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 回答主页
 */

public class ReplyTopicActivity extends Activity implements TopicView {
    private Context mContext ;
    private Button publishQustionBtn;
    List<LocalMedia> imgsSelectList;
    RecyclerView imgRecycle;
    /**
     * Cap on real images in the grid; the placeholder entry is not counted against it.
     */
    private static final int MAX_COUNT =6;
    private UniversalAdapter<LocalMedia> imgsAdapter;
    private String selectPath;
    /**
     * Starts at MAX_COUNT because the grid begins with only the placeholder. It is recomputed
     * after each merge or delete and fed to the picker's maxSelectNum.
     */
    private int currentNum = MAX_COUNT;
    private String userUuid;
    private TopicPresenter topicPresenter;
    private PromptDialog promptDialog;
    private OssUtils ossUtils;
    private Map<String,String> imgUrlsMap;//key:图片名称;value:图片地址
    private String topicTitle;
    private String topicContent;
    private String topicImgs;
    /**
     * Id of the topic being answered, read from the "topicUuid" intent extra. It stays null when
     * the extra is absent and is sent as it is.
     */
    private String topicUuid;
    private RelativeLayout upLayout;
    private TextView upDesc;
    private TextView progressText;
    private TextView quesTitle,contentEdit;//问题标题,及描述
    /**
     * Latest picker result. upPics, both upload callbacks and oprationLocalImgs all read it, so a
     * new pick replaces the batch they work on.
     */
    private List<LocalMedia> currentList;
    /**
     * One-based count of finished uploads in the current batch. upPics resets it, and upSuccess
     * shows it as progress and uses it to detect the last upload.
     */
    private int currentUpNum=1;
    private static final int PERMISSON_REQUESTCODE = 0;
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private boolean isNeedCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_main);
        AndroidBug5497Workaround.assistActivity(this);
        mContext = ReplyTopicActivity.this;
        imgUrlsMap = new HashMap<>();
        // Id of the signed-in user read from preferences, sent as the answerer.
        userUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        publishQustionBtn = findViewById(R.id.publishQustionBtn);
        topicPresenter = new TopicPresenter(ReplyTopicActivity.this);
        promptDialog = new PromptDialog(this);
        ossUtils = OssUtils.getInstance().init(mContext, "https://oss-cn-hangzhou.aliyuncs.com/", Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        imgRecycle = findViewById(R.id.imgRecycle);
        upLayout = findViewById(R.id.upLayout);
        upDesc = findViewById(R.id.upDesc);
        progressText = findViewById(R.id.progressText);
        quesTitle = this.findViewById(R.id.quesTitle);
        contentEdit = findViewById(R.id.contentEdit);
        currentList = new ArrayList<>();
        imgsSelectList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        imgRecycle.setLayoutManager(gridLayoutManager);
        imgRecycle.setItemAnimator(new DefaultItemAnimator());
        imgRecycle.setLayoutManager(gridLayoutManager);
        // The order matters: initUpListener needs ossUtils from above, and initDate calls
        // imgsAdapter.notifyDataSetChanged, so initAdapter must run first.
        initUpListener();
        initClickListener();
        initAdapter();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Below API 23 permissions are granted at install, so nothing is requested. Otherwise each of
     * the three permissions is requested and reported separately.
     */
    private void check(){
        if (Build.VERSION.SDK_INT < 23){
            return;
        }
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.requestEach( Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a denial with "don't ask again" shows the toast; grants and
                        // ordinary denials pass silently.
                        if (permission.granted) {
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                            ToastUtils.show(mContext, "请先到系统进行设置允许存储,拍照权限");
                        }
                    }
                });
    }


    private void initClickListener(){
        publishQustionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty description stops the submit; an empty title is allowed.
                if(TextUtils.isEmpty(contentEdit.getText())){
                    ToastUtils.show(mContext,"问题描述不能空!");
                    return;
                }else{
                    topicTitle = String.valueOf(quesTitle.getText());
                    topicContent = String.valueOf(contentEdit.getText());
                    // topicImgs becomes the uploaded names each followed by ";", e.g.
                    // "a.jpg;b.jpg;". The order follows HashMap iteration, not upload order. With
                    // no uploads the field keeps its previous value, null at first.
                    if(null != imgUrlsMap && imgUrlsMap.size()>0){
                        StringBuffer stringBuffer = new StringBuffer();
                        for(String key:imgUrlsMap.keySet()){
                            stringBuffer.append(key).append(";");
                        }
                        topicImgs = stringBuffer.toString();
                    }
                }
                ReplyTopicActivity.this.addTopic();
            }
        });

        quesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void addTopic(){
        // The presenter reports back through oprationOk with taskType 4.
        topicPresenter.answerTopic(userUuid,topicUuid,topicImgs,topicContent);
    }

    private void initUpListener(){
        ossUtils.setUpFileListener(new OssUtils.UpFileListener() {
            @Override
            public void upSuccess(final String fileName,final String imgUrl) {
                // The grid, overlay and map are changed only on the UI thread, so the callback's
                // work is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A batch that failed is over: its later uploads are not kept.
                        if(upLayout.getVisibility()!=View.VISIBLE){
                            return;
                        }
                        // The counter is shown before it is bumped. For a batch of 3 the successes
                        // show "1/3", "2/3" and "3/3", and the third one triggers the merge.
                        progressText.setText(currentUpNum+"/"+currentList.size());
                        imgUrlsMap.put(fileName,imgUrl);
                        if(currentUpNum==currentList.size()){
                            upLayout.setVisibility(View.GONE);
                            oprationLocalImgs();
                        }else{
                            currentUpNum++;
                        }
                    }
                });
            }

            @Override
            public void upError() {
                // On any failure the overlay is hidden and the picked images are never merged into
                // the grid. Uploads of the batch that already succeeded leave imgUrlsMap.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the upload task OssUtils still holds so no more callbacks arrive
                        // for this batch.
                        if(null!=ossUtils.getTask() && !ossUtils.getTask().isCanceled()){
                            ossUtils.getTask().cancel();
                        }
                        Toast.makeText(mContext,"上传失败", Toast.LENGTH_SHORT).show();
                        upLayout.setVisibility(View.GONE);
                        for(LocalMedia localMedia:currentList){
                            imgUrlsMap.values().remove(localMedia.getCompressPath());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an upload still running and lets go of the listener, so no callback reaches a
        // destroyed screen.
        if(null!=ossUtils.getTask() && !ossUtils.getTask().isCanceled()){
            ossUtils.getTask().cancel();
        }
        ossUtils.setUpFileListener(null);
    }


    private void initDate(){
        Intent intent = getIntent();
        if(intent!=null){
            topicUuid = intent.getStringExtra("topicUuid");
        }
        // Seeds the grid with the placeholder entry, whose path "select" marks it in every later
        // check.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("select");
        imgsSelectList.add(localMedia);
        imgsAdapter.notifyDataSetChanged();
    }

    private void initAdapter(){
        imgsAdapter = new UniversalAdapter<LocalMedia>(mContext,imgsSelectList,R.layout.img_item_layout) {
            @Override
            public void convert(ViewHolder holder, final LocalMedia model) {
                if(null!=model){
                    ImageView showImg = holder.getImgView(R.id.showImg);//展示图
                    final LinearLayout delLayout = holder.getView(R.id.delLayout);//删除图片按钮
                    if("select".equals(model.getPath())){
                        showImg.setImageResource(R.drawable.add_img);
                        delLayout.setVisibility(View.GONE);
                    } else {
                        Glide.with(mContext).load(model.getCompressPath()).into(showImg);
                        delLayout.setVisibility(View.VISIBLE);
                    }
                    delLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The row is found again by compress path, because earlier removals
                            // shift positions and notifyItemRemoved needs the current index.
                            int position =-1;
                            String compressPath = model.getCompressPath();
                            for(int i=0;i<imgsSelectList.size();i++){
                                if(compressPath.equals(imgsSelectList.get(i).getCompressPath())){
                                    position = i;
                                    break;
                                }
                            }
                            if(position>-1){
                                imgsSelectList.remove(model);
                                imgsAdapter.notifyItemRemoved(position);
                                String removeKey = "";
                                if(null!=imgUrlsMap && imgUrlsMap.size()>0){
                                    // The key whose value equals the image's compress path is
                                    // removed from imgUrlsMap, so that name is left out of a later
                                    // submit.
                                    for(String key:imgUrlsMap.keySet()){
                                        String localPath = imgUrlsMap.get(key);
                                        if(compressPath.equals(localPath)){
                                            removeKey = key;
                                        }
                                    }
                                    if(null!=removeKey && !"".equals(removeKey)){
                                        imgUrlsMap.remove(removeKey);
                                        System.out.println(">>>>>>>>>>>>>>>>"+imgUrlsMap.size());
                                    }
                                }
                            }
                            boolean isHavSelectPath = false;//判断图片数组是否存在选择图标
                            for(LocalMedia selectModel:imgsSelectList){
                                if("select".equals(selectModel.getPath())){
                                    isHavSelectPath = true;
                                    break;
                                }
                            }
                            // A full grid holds six images and no placeholder. After one delete
                            // five remain, so the placeholder is added back at the end.
                            if(imgsSelectList.size()==5 && !isHavSelectPath){
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath("select");
                                imgsSelectList.add(localMedia);
                                imgsAdapter.notifyItemInserted(imgsSelectList.size() - 1);
                            }
                            // The formula assumes exactly one placeholder is in the list. For
                            // example, five images plus the placeholder gives 6 - (6 - 1) = 1 slot
                            // left.
                            currentNum = MAX_COUNT-(imgsSelectList.size()-1);
                        }
                    });
                    showImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens only from the placeholder, and maxSelectNum keeps
                            // one pick within the slots left. Request code 188 is the one
                            // onActivityResult checks.
                            if("select".equals(model.getPath())){
                                PictureSelector.create(ReplyTopicActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(currentNum)
                                        .compress(true)
                                        .forResult(188);
                            }
                            // The permission check runs on every tap of any cell, after the picker
                            // has already been started.
                            check();
                        }
                    });
                }
            }
        };
        imgRecycle.setAdapter(imgsAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode==188){
            currentList = PictureSelector.obtainMultipleResult(data);
            upPics();
        }
    }

    //选择好图片后,开始上传
    private void upPics(){
        if(null==currentList || currentList.size()==0){
            return;
        }
        // Progress restarts at 1 for each new batch.
        currentUpNum = 1;
        for(LocalMedia localMedia:currentList){
            // Stops starting further uploads once the grid list holds more than MAX_COUNT entries
            // or there is no uploader.
            if(imgsSelectList.size()>MAX_COUNT || null == ossUtils){
                return;
            }
            // The overlay is shown here. upError and the last upSuccess hide it, and while it is
            // hidden upSuccess ignores late results.
            upLayout.setVisibility(View.VISIBLE);
            progressText.setText(currentUpNum+"/"+currentList.size());
            String[] imgNames = localMedia.getPath().split("/");
            String imgName = "";
            if(null!=imgNames && imgNames.length>0){
                imgName = imgNames[imgNames.length-1];
            }
            // Each upFile call is issued from this loop; completions are counted only in the
            // listener.
            ossUtils.upFile(localMedia.getCompressPath());
        }
    }

    private void oprationLocalImgs(){
        if(null==currentList || currentList.size()==0){
            return;
        }
        if(null!=imgsSelectList && imgsSelectList.size()>0){
            // The picker opens only from the placeholder, so the last entry removed here is that
            // placeholder.
            imgsSelectList.remove(imgsSelectList.size()-1);
        }
        // Merge example: [select] plus 3 picks gives 3 images, currentNum 3 and the placeholder
        // back (4 entries). A second pick of 3 gives 6 images, currentNum 0 and no placeholder.
        for(LocalMedia localMedia:currentList){
            if(imgsSelectList.size()<7){
                imgsSelectList.add(localMedia);
            }
        }
        currentNum = MAX_COUNT-imgsSelectList.size();
        if(null!=imgsSelectList&&imgsSelectList.size()<MAX_COUNT){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("select");
            imgsSelectList.add(localMedia);
        }
        imgsAdapter.notifyDataSetChanged();
    }

    /**
     * The TopicView callbacks below have empty bodies, so loading, retry, error and refresh
     * signals from the presenter show nothing here.
     */
    @Override
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefresh, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

    }

    @Override
    public void setToolbar(Toolbar toolbar) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetry(String... message) {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public <T> void oprationOk(T t,int taskType) {
        BaseResultModel baseResultModel = (BaseResultModel) t;
        // A null result is ignored, and the screen stays open.
        if(baseResultModel==null){

        }else{
            // The taskType value tells which request finished: 4 is answering a question and 1 is
            // publishing one. Success is a code of the string "200".
            if(4 == taskType) { //回答问题
                if("200".equals(baseResultModel.getCode())){
                    ToastUtils.show(mContext, "回答成功,我们会尽快进行审核");
                    finish();
                }else{
                    ToastUtils.show(mContext,"回答失败");
                }
            }else if(1 == taskType){  //发布问题
                if("200".equals(baseResultModel.getCode())){
                    ToastUtils.show(mContext, "发布成功");
                    // A successful publish posts a MessageEvent with code "101" on the default
                    // EventBus before closing, so subscribers elsewhere can react to the new
                    // topic.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setCode("101");
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }else{
                    ToastUtils.show(mContext,"发布失败");
                }
            }
        }
    }

    @Override
    public void setError(HttpException e) {

    }

    @Override
    public void initData() {

    }
}
