/*
 * A question-posting screen: the user enters a title and a description and picks up to six images,
 * and each image is uploaded to object storage through OssUtils before it joins the preview grid.
 * Upload callbacks fill imgUrlsMap, and the publish button joins that map's keys with semicolons
 * and passes them, with the texts and the stored user uuid, to TopicPresenter. The grid list
 * imgsSelectList holds the chosen images plus a "select" placeholder tile that opens the gallery
 * while fewer than six images are shown. A type 1 result with code "200" posts a MessageEvent with
 * code "101" to EventBus and closes the screen.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.MessageEvent;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.presenter.TopicPresenter;
import com.ixvatia.kj.zhixuebao.data.view.TopicView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.utils.ossUtils.Config;
import com.ixvatia.kj.zhixuebao.utils.ossUtils.OssUtils;
import com.ixvatia.kj.zhixuebao.widgets.AndroidBug5497Workaround;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TopicView so the presenter can hand its results back through oprationOk.
 */
public class TopicMainActivity extends BaseActivity implements TopicView {
    Button backBtn;
    TextView questionNum;
    RecyclerView imgRecycle;
    private TextView upDesc;
    private TextView progressText, quesTitle, contentEdit;
    private RelativeLayout upLayout;
    /**
     * Backing list of the image grid; initDate, oprationLocalImgs and the delete handler each put
     * the "select" placeholder at its end.
     */
    List<LocalMedia> imgsSelectList;
    private Context mContext;
    private PromptDialog promptDialog;
    private OssUtils ossUtils;
    private Button publishQustionBtn;
    /**
     * Maps the key reported by each successful upload to the returned image URL; only the keys end
     * up in the published string.
     */
    private Map<String, String> imgUrlsMap;
    private String curPath,userUuid,topicContent, topicTitle, topicImgs;
    private UniversalAdapter<LocalMedia> imgsAdapter;
    /**
     * The batch returned by the latest gallery pick; upload progress and oprationLocalImgs both
     * measure against it.
     */
    private List<LocalMedia> currentList;
    /**
     * How many more images the gallery may return; it starts at six for an empty grid.
     */
    private int currentNum = MAX_COUNT;
    private static final int MAX_COUNT = 6;//最多选择6张图
    /**
     * 1-based number of the upload being counted in the current batch, shown as "n/total" and
     * compared with the batch size to detect the batch's end.
     */
    private int currentUpNum = 1;
    private TopicPresenter topicPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatie_main);
        AndroidBug5497Workaround.assistActivity(this);
        mContext = this;
        questionNum = findViewById(R.id.questionNum);
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("提问");
        imgUrlsMap=new HashMap<String,String>();
        userUuid= PreferencesUtil.readPreferences(mContext,"user","uuid");
        publishQustionBtn = findViewById(R.id.publishQustionBtn);
        topicPresenter=new TopicPresenter(this);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        promptDialog = new PromptDialog(this);
        // The shared storage helper is set up with the bucket and credentials from Config;
        // initUpListener below attaches this screen's callbacks to it.
        ossUtils = OssUtils.getInstance().init(mContext, "https://oss-cn-hangzhou.aliyuncs.com/", Config.bucketName, Config.accessKeyId, Config.accessKeySecret);
        imgRecycle = findViewById(R.id.imgRecycle);
        upLayout = findViewById(R.id.upLayout);
        upDesc = findViewById(R.id.upDesc);
        progressText = findViewById(R.id.progressText);
        quesTitle = findViewById(R.id.quesTitle);
        contentEdit = findViewById(R.id.contentEdit);
        currentList = new ArrayList<>();
        imgsSelectList = new ArrayList<>();
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        imgRecycle.setLayoutManager(manager);
        imgRecycle.setItemAnimator(new DefaultItemAnimator());
        imgRecycle.setLayoutManager(manager);
        // initAdapter must run before initDate, because initDate calls notifyDataSetChanged on
        // imgsAdapter.
        initUpListener();
        initClickListener();
        initAdapter();
        initDate();
    }

    private void initClickListener() {
        publishQustionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked before the description, so only the first empty field is
                // reported and nothing is sent.
                if (TextUtils.isEmpty(quesTitle.getText())) {
                    ToastUtils.show(mContext, "问题标题不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(contentEdit.getText())) {
                    ToastUtils.show(mContext, "问题描述不能空!");
                    return;
                }
                topicTitle= String.valueOf(quesTitle.getText());
                topicContent= String.valueOf(contentEdit.getText());
                // Keys are joined in HashMap iteration order, each followed by ";". Two uploads
                // with keys a and b give "a;b;" or "b;a;". If nothing was uploaded, topicImgs
                // keeps its previous value, which is null on a first publish.
                if(imgUrlsMap!=null&&imgUrlsMap.size()>0){
                    StringBuffer sb=new StringBuffer();
                    Set<String> keySet=imgUrlsMap.keySet();
                    Iterator<String> itr=keySet.iterator();
                    while (itr.hasNext()) {
                        String key=itr.next();
                        sb.append(key);
                        sb.append(";");
                    }
                    topicImgs=sb.toString();
                }
                addTopic();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        quesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 添加问题
     */
    private void addTopic() {
        // The server's answer arrives later through oprationOk, which shows the result and closes
        // the screen on success.
        topicPresenter.insertTopic(userUuid,topicTitle,topicImgs,topicContent);
    }

    private void initUpListener() {
        ossUtils.setUpFileListener(new OssUtils.UpFileListener() {
            @Override
            public void upSuccess(final String key, final String imgUrl) {
                // Views and the map are only touched on the UI thread, so the callback's work is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A batch that failed is over: its later uploads are not kept.
                        if (upLayout.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        // The counter is shown before it is incremented. For a batch of three,
                        // successes show 1/3, 2/3 and 3/3. On the third, currentUpNum equals the
                        // size, so the overlay hides and the batch moves into the grid.
                        progressText.setText(currentUpNum + "/" + currentList.size());
                        imgUrlsMap.put(key,imgUrl);
                        if (currentUpNum == currentList.size()) {
                            upLayout.setVisibility(View.GONE);
                            oprationLocalImgs();
                        } else {
                            currentUpNum++;
                        }
                    }
                });
            }

            @Override
            public void upError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The running task is cancelled only if it exists and is still live.
                        // Hiding upLayout below is what makes upSuccess ignore any callbacks of
                        // this batch that still arrive.
                        if (ossUtils.getTask() != null && !ossUtils.getTask().isCanceled()) {
                            ossUtils.getTask().cancel();
                        }
                        Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                        upLayout.setVisibility(View.GONE);
                        // The batch is not shown in the grid, so what it uploaded is not published.
                        for (LocalMedia model : currentList) {
                            // values().remove drops at most one entry per path, so the key set
                            // read at publish time shrinks along with it.
                            imgUrlsMap.values().remove(model.getCompressPath());
                        }

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending upload is cancelled and the listener let go, so no callback updates the views
        // of a finished activity.
        if (ossUtils.getTask() != null && !ossUtils.getTask().isCanceled()) {
            ossUtils.getTask().cancel();
        }
        ossUtils.setUpFileListener(null);
    }

    private void initDate() {
        LocalMedia localMedia = new LocalMedia();
        // The path "select" marks the add-image tile, not a file; convert and the delete handler
        // recognise the tile by this exact string.
        localMedia.setPath("select");
        imgsSelectList.add(localMedia);
        imgsAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        imgsAdapter = new UniversalAdapter<LocalMedia>(mContext, imgsSelectList, R.layout.img_item_layout) {

            @Override
            public void convert(ViewHolder helper, final LocalMedia model) {
                if (model != null) {
                    ImageView showImgView = helper.getImgView(R.id.showImg);
                    LinearLayout delLayout = helper.getView(R.id.delLayout);
                    // The placeholder shows the add icon and hides the delete control, so it can
                    // never be removed through the grid.
                    if ("select".equals(model.getPath())) {
                        showImgView.setImageResource(R.drawable.add_img);
                        delLayout.setVisibility(View.GONE);
                    } else {
                        // Real entries are drawn from the compressed file, the same path that was
                        // uploaded and that deletion matches on.
                        Glide.with(mContext).load(model.getCompressPath()).into(showImgView);
                        delLayout.setVisibility(View.VISIBLE);
                    }
                    delLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String path=model.getCompressPath();
                            // The adapter index is found by compressed path, so notifyItemRemoved
                            // animates the right cell; -1 means the entry was not in the list.
                            int position=-1;
                            for(int i=0;i<imgsSelectList.size();i++){
                                if(path.equals(imgsSelectList.get(i).getCompressPath())){
                                    position=i;
                                    break;
                                }
                            }
                            if(position>-1){
                                imgsSelectList.remove(model);
                                imgsAdapter.notifyItemRemoved(position);
                                String delKey="";
                                // Looks for the key whose stored URL equals the local compressed
                                // path. If several match, the last one iterated wins. An empty
                                // delKey means no entry is dropped.
                                if(imgUrlsMap!=null&&imgUrlsMap.size()>0) {
                                    Iterator<String> keys = imgUrlsMap.keySet().iterator();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = imgUrlsMap.get(key);
                                        if (path.equals(value)) {
                                            delKey = key;
                                        }
                                    }
                                }
                                if(delKey!=null&&!"".equals(delKey)){
                                    imgUrlsMap.remove(delKey);
                                    System.out.println(">>>>>>>>>>>>>>>>"+imgUrlsMap.size());
                                }

                            }
                            boolean isHaveSelect = false;
                            for (LocalMedia selectModel : imgsSelectList) {
                                if ("select".equals(selectModel.getPath())) {
                                    isHaveSelect = true;
                                    break;
                                }
                            }
                            // The tile returns only when the grid had been full (six images, no
                            // tile) and now holds five with no tile, so deleting from a full grid
                            // brings back the add option.
                            if (imgsSelectList.size() == MAX_COUNT - 1 && !isHaveSelect) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath("select");
                                imgsSelectList.add(localMedia);
                                imgsAdapter.notifyItemInserted(imgsSelectList.size() - 1);
                            }
                            // The 7 accounts for the tile: four images plus the tile give 7 - 5 =
                            // 2, the same as MAX_COUNT - 4 in oprationLocalImgs.
                            currentNum = 7 - imgsSelectList.size();
                        }
                    });
                    showImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the placeholder opens the gallery, capped at currentNum.
                            // compress(true) fills getCompressPath, which is used for upload and
                            // display. Request code 188 is the one matched in onActivityResult.
                            curPath = model.getPath();
                            if ("select".equals(model.getPath())) {
                                PictureSelector.create(TopicMainActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(currentNum)
                                        .compress(true)
                                        .forResult(188);
                            }
                            // check runs on every tap, including taps on real images; on API
                            // levels below 23 it returns at once.
                            check();
                        }
                    });
                }
            }
        };

        imgRecycle.setAdapter(imgsAdapter);
    }

    private void check() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // requestEach emits one Permission per requested permission, so the settings hint can
        // appear once for each of the three that were permanently denied.
        RxPermissions rxPermission = new RxPermissions((Activity) mContext);
        rxPermission
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）

                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            ToastUtils.show(mContext, "请先到系统进行设置允许存储,拍照权限");
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves currentList and the grid untouched; only request 188 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The new batch replaces the previous currentList, which is what the upload
                    // callbacks count against.
                    currentList = PictureSelector.obtainMultipleResult(data);
                    upPics();
                    break;
            }
        }
    }

    private void upPics() {
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        // The counter is reset per batch, so progress starts at "1/n" again.
        currentUpNum = 1;
        for (LocalMedia model : currentList) {
            // The grid size does not change inside this loop, because the grid is only updated
            // once the batch completes. So the check gives the same answer for every image in the
            // batch.
            if (imgsSelectList.size() <= MAX_COUNT && ossUtils != null) {
                upLayout.setVisibility(View.VISIBLE);
                progressText.setText(currentUpNum + "/" + currentList.size());
                String[] strings=model.getPath().split("/");
                String fileKey="";
                if(strings!=null&&strings.length>0) {
                    fileKey= strings[strings.length - 1];
                }
                // Uploads are started back to back; upSuccess counts completions against
                // currentList.size() rather than tracking which file finished.
                ossUtils.upFile(model.getCompressPath());
            }

        }
    }

    private void oprationLocalImgs() {
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        if (imgsSelectList != null && imgsSelectList.size() > 0) {
            // Drops the last entry, which is the placeholder; a tile is present whenever a batch
            // arrives, since only the tile opens the gallery.
            imgsSelectList.remove(imgsSelectList.size() - 1);
        }
        for (LocalMedia model : currentList) {
            // Images are appended in the order the gallery returned them.
            if (imgsSelectList.size() < 7) {
                imgsSelectList.add(model);
            }
        }
        // For example, two images in the grid plus a batch of three give five images: currentNum
        // becomes 1 and the tile is appended. Six images give 0 and no tile, so the gallery cannot
        // be reopened until one is deleted.
        currentNum = MAX_COUNT - imgsSelectList.size();
        if (imgsSelectList != null && imgsSelectList.size() < MAX_COUNT) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("select");
            imgsSelectList.add(localMedia);
        }
        imgsAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> void oprationOk(T t, int type) {
        // Only type 1 is handled here; its payload is cast to BaseResultModel.
        if(1==type){
            BaseResultModel resultModel=(BaseResultModel)t;
            if(resultModel!=null){
                // The code is compared as the string "200"; any other code shows a failure toast,
                // and a null result shows nothing.
                if("200".equals(resultModel.getCode())){
                    ToastUtils.show(mContext,"发布成功");
                    MessageEvent messageEvent =new MessageEvent();
                    messageEvent.setCode("101");
                    // The event goes to the default EventBus before finish, so other screens can
                    // react to the new question.
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }else{
                    ToastUtils.show(mContext,"发布失败");
                }
            }
        }
    }
}
