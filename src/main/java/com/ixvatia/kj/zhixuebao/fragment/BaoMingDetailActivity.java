/*
 * Shows one training institution taken from the "schoolModel" extra: an image banner, its
 * description and address, a single-choice course tag list and a coupon summary. onCreate reads
 * the stored user, creates four presenters and calls loadTranings, which fills the static parts
 * and requests courses and coupon counts; results arrive in findCourseInfoOk and findCoupCount.
 * Picking a tag copies that course into fields that addRecord sends when signing up. The recommend
 * path checks agent status, then either opens RecommndCodeActivity or overlays a name form whose
 * confirm registers an agent.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.BaseActivity;
import com.ixvatia.kj.zhixuebao.activity.CertificationActivity;
import com.ixvatia.kj.zhixuebao.activity.RecommndCodeActivity;
import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CouponForm;
import com.ixvatia.kj.zhixuebao.data.model.CouponInfo;
import com.ixvatia.kj.zhixuebao.data.model.CouponModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoData;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;
import com.ixvatia.kj.zhixuebao.data.presenter.AgentPresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.BaoMingPresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.CouponPresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.CoursePresenter;
import com.ixvatia.kj.zhixuebao.data.view.AgentView;
import com.ixvatia.kj.zhixuebao.data.view.BaoMingView;
import com.ixvatia.kj.zhixuebao.data.view.CouponView;
import com.ixvatia.kj.zhixuebao.data.view.CourseView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:机构详情
 */
public class BaoMingDetailActivity extends BaseActivity implements CourseView, BaoMingView, AgentView,CouponView {

    private Context mContext;
    protected LayoutInflater mInflater;
    private List<String> values;
    private CoursePresenter coursePresenter;
    private BaoMingPresenter baoMingPresenter;
    /**
     * Set only from the model in loadTranings, and left null if the extra holds no model.
     */
    private Integer trainsId;
    private String training_institutions_name;
    /**
     * The course last picked in the tag list; it keeps its value when the selection is cleared.
     */
    private CourseInfoData infoData = null;
    private int course_info_id;
    private String course_name;
    private String phone;
    private String realName;
    private String userUuid;
    private float price;
    /**
     * is_pay and cooperation both come from getCooperation(). Only cooperation == 1 shows the
     * recommend button.
     */
    private int is_pay;
    private List<String> list_path;
    private int classificationInfoId;
    /**
     * Replaced by the server list in findCourseInfoOk; tag position i maps to element i here.
     */
    private List<CourseInfoData> courseInfoDataList;

    private Set<Integer> mSet;

    private List<String> list_title;
    private String userPwd = "123456";
    private AgentPresenter agentPresenter;
    private String agentName;
    /**
     * The name overlay is inflated once by initAgentView and then attached and detached from
     * parentView as needed.
     */
    private ViewGroup parentView;//父窗口
    private View mView;//操作窗口
    private boolean progressShow;
    private ProgressDialog progressDialog;
    private RelativeLayout agreeLayout;
    private ImageView aliPaySelectImg;
    private TrainModes model;
    /**
     * 0 or 1 state of the agreement toggle. It is not reset on close, and mView is reused, so
     * reopening the form keeps the last choice.
     */
    private int isSelected;
    /**
     * Taken from the model and sent unchanged with the sign-up record.
     */
    private int platformRoyalty;
    private CouponPresenter couponPresenter;
    private int cooperation;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowLayout;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.jiajieDetail)
    TextView jiajieDetail;

    @BindView(R.id.addressText)
    TextView addressText;

    @BindView(R.id.courseDecription)
    TextView courserDecrition;

    @BindView(R.id.nameEdit)
    EditText nameEdit;

    @BindView(R.id.couponDesc)
    TextView couponDesc;

    @BindView(R.id.tuijianButton)
    Button tuijianButton;


    private List<String> tagsNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the window and layout are
        // created.
        setTheme(R.style.myTransparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);

        mContext = this;
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);

        phone = PreferencesUtil.readPreferences(mContext, "user", "phone");
        userUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
        agentName = PreferencesUtil.readPreferences(mContext, "user", "realName");
        baoMingPresenter = new BaoMingPresenter(this);
        coursePresenter = new CoursePresenter(this);
        agentPresenter = new AgentPresenter(this);
        couponPresenter = new CouponPresenter(this);
        addPresents(baoMingPresenter, coursePresenter,agentPresenter,couponPresenter);

        list_path = new ArrayList<>();
        values = new ArrayList<>();
        courseInfoDataList = new ArrayList<>();
        list_title = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        tagsNames = new ArrayList<>();
        // All collections exist before loadTranings, which fills the banner lists and starts
        // requests whose callbacks append to values.
        mSet = new HashSet<>();
        loadTranings();

        // Limits the list to one chosen tag, so the set given to the listener holds at most one
        // position.
        flowLayout.setMaxSelectCount(1);
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mSet = selectPosSet;
                int tag_id = -1;

                // Keeps the last element, which with one selection allowed is the only one; an
                // empty set leaves -1.
                for (Integer v : mSet) {
                    tag_id = v;
                }

                // On -1, infoData keeps the previous course, so the fields below are copied again
                // from it.
                if (tag_id != -1) {
                    infoData = courseInfoDataList.get(tag_id);

                }

                if (infoData == null) {
                    return;
                }
                course_info_id = infoData.getCourseInfoId();
                course_name = infoData.getCourseName();
                price = infoData.getOriginalPrice();

                String courserDesc = infoData.getCourseDescribed();
                classificationInfoId = infoData.getClassificationInfoId();
                // Checked after the fields are copied. Clearing the selection therefore hides the
                // description but leaves course_info_id, course_name, price and
                // classificationInfoId at the last chosen course.
                if (selectPosSet == null || selectPosSet.size()==0){
                    courserDecrition.setVisibility(View.GONE);
                    return;
                }

                if (courserDesc != null && !"".equals(courserDesc)) {
                    courserDecrition.setText(courserDesc);
                    courserDecrition.setVisibility(View.VISIBLE);
                } else {
                    courserDecrition.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Result arrives in checkAgentOk.
     */
    private void checkAgent(){
        agentPresenter.checkAgent(userUuid);
    }

    /**
     * Result arrives in findCoupCount. trainsId must already be set by loadTranings.
     */
    private void findCouponCounts(){

        couponPresenter.couponsCount(userUuid,trainsId);

    }


    private void addAgent() {
        agentPresenter.addAgent(agentName, phone, userUuid);
    }

    private void loadCourseDates() {
        coursePresenter.findTrainsCourse(trainsId);
    }

    /**
     * Sends the original price of the chosen course and is_pay, which holds the cooperation value.
     * Result arrives in addRecordOk.
     */
    private void addRecord() {
        baoMingPresenter.addBaomingRecord(null, platformRoyalty, classificationInfoId, course_info_id, course_name, trainsId, training_institutions_name, price, is_pay, realName, phone, userUuid, null);
    }

    private void loadTranings() {
        // A missing model stops setup here, so no banner is built and no course or coupon request
        // is made.
        model = (TrainModes) getIntent().getExtras().get("schoolModel");
        if (model == null) {
            return;
        }
        String trainingLogo = model.getLogo();
        trainsId = model.getTrainingInstitutionsInfoId();
        String imgs = model.getImgs();
        training_institutions_name = model.getName();
        platformRoyalty = model.getPlatformRoyalty();
        is_pay = model.getCooperation();
        cooperation = model.getCooperation();
        String address = model.getAddress();
        // String.valueOf turns a null address into the text "null" instead of throwing.
        addressText.setText(String.valueOf(address));

        // Banner paths: no imgs gives one empty entry; imgs "a;b" with logo L gives [L, a, b];
        // imgs equal to L gives [L] only; another single value x gives [L, x]. list_title gets one
        // empty title per path so the two lists stay the same length.
        if (imgs == null || "".equals(imgs)) {
            list_path.add("");
            list_title.add("");
        } else {
            list_path.add(trainingLogo);
            list_title.add("");
            if (imgs.contains(";")) {
                String[] str_imgs_Array = imgs.split(";");
                for (int i = 0; i < str_imgs_Array.length; i++) {
                    list_path.add(str_imgs_Array[i]);
                    list_title.add("");
                }
            } else {
                if (!imgs.equals(trainingLogo)) {
                    list_path.add(imgs);
                    list_title.add("");
                }
            }
        }
        banner.setBannerStyle(5);
        banner.setImageLoader(new MyLoader());
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(list_title);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).start();
        String desciption = model.getDesciption();
        jiajieDetail.setText(String.valueOf(desciption));
        // Both requests go out only after the header views are filled.
        loadCourseDates();

        findCouponCounts();
    }

    /**
     * The same ids are wired to this method by the ViewBinder.
     */
    @OnClick({R.id.backBtn, R.id.contactPhoneLayout, R.id.baomingBtn, R.id.tuijianButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.contactPhoneLayout: //咨询客服，需要跳转到客服界面
                Information information = new Information();
                information.setAppkey("YOUR_SOBOT_APP_KEY");
                SobotApi.startSobotChat(mContext, information);
                break;

            case R.id.baomingBtn: //报名课程
                // Reads the current selection from the layout itself, not the copy kept by the
                // select listener.
                mSet = flowLayout.getSelectedList();
                if (mSet == null || mSet.size() == 0) {
                    ToastUtils.show(mContext, "请先选择课程");
                    return;
                }

                if (TextUtils.isEmpty(nameEdit.getText())) {
                    ToastUtils.show(mContext, "请输入你的真实姓名");
                    return;
                }

                // Course fields were copied when the tag was picked; only the name is read at this
                // point.
                realName = String.valueOf(nameEdit.getText());
                addRecord();

                break;
            case R.id.tuijianButton:
                // values is filled only by findCourseInfoOk, so it stays empty until courses load
                // or when the institution has none.
                if (values == null || values.size() == 0) {
                    ToastUtils.show(mContext, "该培训机构还没有添加培训科目,暂时无法推荐");
                    return;
                }

                checkAgent();

                break;
        }
    }

    /**
     * Loads each banner path as a String with Glide, using load_default as the placeholder while
     * loading and as the fallback for a null path.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.load_default)
                    .placeholder(R.drawable.load_default);
            Glide.with(mContext)
                    .load((String) path)
                    .apply(options)
                    .into(imageView);
        }
    }

    @Override
    public void findCourseInfoOk(CourseInfoModel data) {
        if (data != null) {

            // A null list or an empty list both hide the tag layout.
            courseInfoDataList = data.getData();

            if (courseInfoDataList != null && courseInfoDataList.size() != 0) {
                flowLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < courseInfoDataList.size(); i++) {
                    CourseInfoData courseInfoData = courseInfoDataList.get(i);
                    String courseName = courseInfoData.getCourseName();
                    // values is appended to and not cleared; its order matches courseInfoDataList,
                    // which the select listener relies on.
                    values.add(courseName);
                    // Visibility depends only on cooperation, so the result is the same on every
                    // pass.
                    if (cooperation == 1){
                        tuijianButton.setVisibility(View.VISIBLE);
                    }else {
                        tuijianButton.setVisibility(View.GONE);
                    }
                    // Stores the courses on the model so that jumTuiJian passes them on inside the
                    // "schoolModel" extra.
                    model.setCourseInfoDataList(courseInfoDataList);
                }

                flowLayout.setAdapter(new TagAdapter<String>(values) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView view = (TextView) mInflater.inflate(R.layout.activity_tag_item1,
                                flowLayout, false);
                        view.setText(s);
                        return view;
                    }
                });
            } else {
                flowLayout.setVisibility(View.GONE);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void addRecordOk(BaseResultModel resultModel) {
        if (resultModel != null) {
            // Code is compared as a string. "200" closes the page and then shows the server
            // message; any other code shows the message only; a null result does nothing.
            if ("200".equals(resultModel.getCode())) {
                this.finish();
                ToastUtils.show(mContext, resultModel.getMsg());
            } else {
                ToastUtils.show(mContext, resultModel.getMsg());
            }
        }
    }

    @Override
    public void findRecordsOk(BaoMingModel baoMingData) {

    }

    @Override
    public void findTrnsOk(TransModelData transModelData) {
    }

    @Override
    public void findCourseResourceOk(ResourceModel resourceModel) {

    }

    @Override
    public void findVideoResourckOk(SysResourceModel sysResourceModel) {

    }

    @Override
    public void findCourseTagOk(CourseTagModel categoryModel) {

    }

    @Override
    public void loadHotResourcesOk(HotVideosModel hotVideosModel) {

    }

    @Override
    public void buyResourceOk(BaseResultModel resultModel) {

    }

    @Override
    public void findCouponOk(CouponModel couponModel) {

    }

    @Override
    public void addAgentOk(BaseResultModel resultModel) {
        if (resultModel!= null){
            // "200" closes the overlay and opens the recommend page; "602" opens
            // CertificationActivity and leaves the overlay in place; other codes show the server
            // message.
            if ("200".equals(resultModel.getCode())){
                closeAgentView();
                jumTuiJian();
            }else if ("602".equals(resultModel.getCode())){
                startActivity(new Intent(mContext,CertificationActivity.class));
            }else {
                ToastUtils.show(mContext,resultModel.getMsg());
            }
        }
    }

    private void jumTuiJian(){
        Bundle bundle = new Bundle();

        // A null model still starts RecommndCodeActivity, just with an empty bundle.
        if (model!=null){
            bundle.putSerializable("schoolModel", model);
        }

        Intent intent = new Intent(mContext, RecommndCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void checkAgentOk(BaseResultModel resultModel) {
        if (resultModel != null) {
            // Any code other than "200" is treated as not yet an agent and shows the name form.
            if ("200".equals(resultModel.getCode())) {
                jumTuiJian();
            }else {
                showAgentView();
            }
        }
    }

    @Override
    public void findCoupCount(CouponInfo couponInfo) {
        // Here the code is an int, unlike the string codes in the other callbacks.
        if (couponInfo!= null &&200==couponInfo.getCode()){
            CouponForm couponForm = couponInfo.getData();
            if (couponForm!=null){
                int couponCount =  couponForm.getCouponCount();
                double discount = couponForm.getMaxCouponPrice();
                String couponTxt ="";
                String discountTxt = "";

                // Example: count 3 with discount 8.5 shows "当前您有3个优惠券可用,每个课程最大优惠8.5折". A count of
                // 0 with discount 8.5 shows only the part that starts with the comma, and zero for
                // both clears the text.
                if (couponCount>0){
                    couponTxt = "当前您有"+couponCount+"个优惠券可用";
                }

                if (discount>0){
                    discountTxt = ","+"每个课程最大优惠"+discount+"折";
                }

                couponDesc.setText(couponTxt+""+discountTxt);

            }
        }
    }

    private void showAgentView() {
        closeAgentView();//如果已经打开则先关闭，同一时间只允许打开一个
        if (mView == null) {
            initAgentView();
        }
        // initAgentView may give up and leave mView null.
        if (mView == null) return;

        // Fills the root container, centred, covering the page underneath.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        parentView.addView(mView, params);
    }

    private void initAgentView() {
        // Returns when the page layout has no backBtn, which leaves mView null.
        if (findViewById(R.id.backBtn) == null) {
            return;
        }

        // The overlay is attached to this root view. A null result also leaves mView null.
        parentView = findRootView();
        if (parentView == null) {
            return;
        }

        // Inflated without a parent, so the XML root's layout params are dropped. showAgentView
        // supplies MATCH_PARENT params instead.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_agent_layout, null);

        final EditText agentNameEdit = mView.findViewById(R.id.agentNameEdit);
        Button cancleBtn = mView.findViewById(R.id.cancleBtn);
        final Button okBtn = mView.findViewById(R.id.okBtn);

        aliPaySelectImg = mView.findViewById(R.id.aliPaySelectImg);
        agreeLayout = mView.findViewById(R.id.agreeLayout);

        // Pre-filled with the stored real name; a missing one shows empty.
        agentNameEdit.setText(agentName == null ? "" : agentName);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            //添加取消按钮的点击事件
            @Override
            public void onClick(View v) {
                closeAgentView();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            //添加确定按钮的点击事件
            @Override
            public void onClick(View v) {

                // An empty name stops here, so no agent request is sent.
                if (TextUtils.isEmpty(agentNameEdit.getText())){
                    ToastUtils.show(mContext,"请输入您的真实姓名");
                    return;
                }

                // The edited name replaces agentName, which addAgent sends.
                agentName = String.valueOf(agentNameEdit.getText());

                addAgent();

            }
        });

        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips between 0 and 1. Only the ticked state enables the confirm button
                // and gives it the dark text colour.
                if (isSelected == 0) {
                    isSelected = 1;
                    aliPaySelectImg.setImageResource(R.drawable.pay_selected);
                    okBtn.setEnabled(true);
                    okBtn.setTextColor(getResources().getColor(R.color.black_333333));
                } else {
                    aliPaySelectImg.setImageResource(R.drawable.pay_no_selected);
                    isSelected = 0;
                    okBtn.setEnabled(false);
                    okBtn.setTextColor(getResources().getColor(R.color.divide_line_bg));
                }
            }
        });
    }

    private void closeAgentView() {
        if (mView != null) {//关闭提示
            // The parent check skips removal when the overlay is not attached. mView itself is
            // kept, so later calls reuse the same form.
            if (mView.getParent() != null && parentView != null) {
                parentView.removeView(mView);
            }
        }
    }
}
