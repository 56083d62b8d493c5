/*
 * Shows a school's courses as single-choice tags and draws a QR code for the chosen course,
 * encoding course and school data along with the signed-in user's details. initDate takes the
 * school from the "schoolModel" intent extra and preselects the first course. Later tag choices
 * redraw the code through the select listener. A long press saves the current bitmap to the
 * gallery on a worker thread, and SaveImgUtil reports the result through its listener as a toast.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoData;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.utils.ViewUtils.SaveImgUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommndCodeActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.scoolName)
    TextView nameText;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.createZxBtn)
    Button createZxBtn;
    @BindView(R.id.baomingCodeImg)
    ImageView baomingCodeImg;

    /**
     * Last QR bitmap drawn; this is what a long press saves.
     */
    private Bitmap mBitmap;
    private Context mContext;
    private TrainModes model;
    private String schoolName, phone, agentUuid;
    private List<CourseInfoData> courseInfoDataList;
    private LayoutInflater mInflater;
    private List<String> values;
    private Set<Integer> mSet;
    private TagAdapter mAdapter;
    /**
     * The course the QR code currently describes; it keeps its previous value when a selection
     * yields no position.
     */
    private CourseInfoData infoData = null;
    private int classificationInfoId, course_info_id, isSelected, is_pay;
    private int trainsId, platformRoyalty;
    private String training_institutions_name, course_name;
    private float price;
    private SaveImgUtil saveImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_layout);
        ButterKnife.bind(this);
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        courseInfoDataList = new ArrayList<>();
        mSet = new HashSet<>();
        values = new ArrayList<>();
        // phone and agentUuid must be read before initDate, because initDate may already draw the
        // QR code that embeds them.
        phone = PreferencesUtil.readPreferences(mContext,"user","phone");
        agentUuid = PreferencesUtil.readPreferences(mContext,"user","uuid");
        initDate();
        saveImgUtil = new SaveImgUtil();
        questionNum.setVisibility(View.VISIBLE);
        questionNum.setText("推荐报名");
        backBtn.setVisibility(View.VISIBLE);
        // With at most one tag selectable, the selection set holds zero or one position.
        mFlowLayout.setMaxSelectCount(1);

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mSet = selectPosSet;
                // Deselecting the only tag empties the set: the code image is hidden, but infoData
                // and mBitmap keep their old values.
                if(selectPosSet == null || selectPosSet.size() == 0){
                    baomingCodeImg.setVisibility(View.INVISIBLE);
                    return;
                }
                // 取最后一个选中的位置
                int index = -1;
                // Because of the limit of one, this loop yields the single selected position.
                for (Integer position : mSet) {
                    index = position;
                }
                if(index != -1){
                    // Tag positions match list indexes because the tags were built from
                    // courseInfoDataList in the same order.
                    infoData = courseInfoDataList.get(index);
                }
                if(infoData == null){
                    return;
                }
                course_info_id = infoData.getCourseInfoId();
                course_name = infoData.getCourseName();
                price = infoData.getOriginalPrice();
                classificationInfoId = infoData.getClassificationInfoId();
                createImg();
            }
        });


        baomingCodeImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The gallery write runs off the main thread; the SaveListener set below
                        // reports success or failure.
                        saveImgUtil.saveBmp2Gallery(mContext.getApplicationContext(),mBitmap,"zxb_saoma");
                    }
                }).start();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        saveImgUtil.setSaveListener(new SaveImgUtil.SaveListener() {
            @Override
            public void saveSuccess() {
                ToastUtils.show(mContext,"二维码图片保存成功");
            }

            @Override
            public void saveError() {
                ToastUtils.show(mContext,"保存失败");
            }
        });
    }

    private void createImg() {
        // The payload is ten values joined by "&" in a fixed order: royalty 5 and classification 2
        // begin "5&2&…", and price prints as a float such as "99.0". It is drawn at 400 by 400
        // pixels with the app logo.
        mBitmap = CodeUtils.createImage(platformRoyalty + "&" + classificationInfoId + "&" + course_info_id + "&" + course_name
                + "&" + trainsId + "&" + training_institutions_name + "&" + price +
                "&" + phone+ "&" + is_pay + "&" + agentUuid, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        baomingCodeImg.setVisibility(View.VISIBLE);
        baomingCodeImg.setImageBitmap(mBitmap);
    }

    private void initDate() {
        // Returning early leaves the tag list empty and draws no QR code.
        model = (TrainModes) getIntent().getExtras().get("schoolModel");
        if(model == null)return;
        schoolName = model.getName();
        nameText.setText(schoolName + "");
        courseInfoDataList = model.getCourseInfoDataList();
        training_institutions_name = model.getName();
        trainsId = model.getTrainingInstitutionsInfoId();
        // The school's cooperation value is embedded in the QR payload as is_pay.
        is_pay = model.getCooperation();
        platformRoyalty = model.getPlatformRoyalty();
        for (int i = 0;i<courseInfoDataList.size();i++){
            String courseName = courseInfoDataList.get(i).getCourseName();
            values.add(courseName);
        }
        if(values != null && values.size() > 0){
            mFlowLayout.setVisibility(View.VISIBLE);
            mAdapter = new TagAdapter<String>(values){

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.activity_tag_item1, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(mAdapter);
            // The first course is preselected in the tags, and the same course is loaded here
            // directly so a code is shown before any tap.
            mAdapter.setSelectedList(0);
            infoData = courseInfoDataList.get(0);
            if(infoData != null){
                course_info_id = infoData.getCourseInfoId();
                course_name = infoData.getCourseName();
                price = infoData.getOriginalPrice();
                classificationInfoId = infoData.getClassificationInfoId();
                createImg();
            }

        }else{
            // A school with no courses shows neither tags nor a code.
            mFlowLayout.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.xiyiButton:
                ToastUtils.show(mContext,"跳转到协议页面");
                break;
        }
    }
}
