/*
 * Shows one list of topics in a RecyclerView wrapped in a SmartRefreshLayout, fetched page by page
 * through TopicPresenter for a given solve status. setSearchTitle, pull-to-refresh and load-more
 * adjust solveStatus and pageNo and then go through loadTopics, which issues the request.
 * Responses come back through oprationOk: request code 2 carries a TopicModel page that replaces
 * or extends listBeans, which the UniversalAdapter renders, and request code 7 carries a
 * BaseResultModel that on success reloads page 1. Tapping a row opens QuestoinDetailActivity with
 * that row's model.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.QuestoinDetailActivity;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.TopicModel;
import com.ixvatia.kj.zhixuebao.data.presenter.TopicPresenter;
import com.ixvatia.kj.zhixuebao.data.view.TopicView;
import com.ixvatia.kj.zhixuebao.utils.DateUtils;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem1Decoration;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseNewFragment implements TopicView, OnRefreshListener, OnRefreshLoadMoreListener {


    @BindView(R.id.courseRecyle)
    RecyclerView courseRecyle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Context mContext;
    /**
     * Shared with mAdapter, which reads this same list; each change to it in this class is
     * followed by notifyDataSetChanged.
     */
    List<TopicModel.TopicDate.ListBean> listBeans;
    private RecyclerView.RecycledViewPool pool;
    private String curCourseTag;
    /**
     * One-based page number sent to the presenter; reset to 1 by refresh, setSearchTitle and a
     * successful code 7 result, and raised by load-more.
     */
    private int pageNo = 1;
    private TopicPresenter topicPresenter;
    /**
     * Set by QuestionFragment from the tab index, "0" or "1", and sent with every page request.
     */
    private String solveStatus = "0";
    private String userPhone;
    private UniversalAdapter<TopicModel.TopicDate.ListBean>  mAdapter;

    /**
     * Only topicId changes, set from the row whose delete button was tapped; replyId and delType
     * keep 0 and 1 in the shown code.
     */
    private int replyId=0;
    private int topicId=0;
    private int delType = 1;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_layout, null);
        ButterKnife.bind(this, view);
        // listBeans must exist before initAdapter, because the adapter is built around this list
        // instance.
        listBeans = new ArrayList<>();
        topicPresenter = new TopicPresenter(this);
        addPresents(topicPresenter);

        mContext = getActivity();
        userPhone = PreferencesUtil.readPreferences(mContext, "user", "phone");

        courseRecyle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (pool == null) {
            pool = courseRecyle.getRecycledViewPool();
        }


        courseRecyle.setItemAnimator(new DefaultItemAnimator());
        courseRecyle.addItemDecoration(new SimpleDividerItem1Decoration(getActivity()));


        // This one listener receives both pull-to-refresh and load-more gestures.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initAdapter();
        return view;
    }

    private void deleteTopic() {
        topicPresenter.deleTopic(replyId, topicId,delType);
    }

    private void initAdapter() {

        mAdapter = new UniversalAdapter<TopicModel.TopicDate.ListBean>(mContext, listBeans, R.layout.topic_item_layout) {
            @Override
            public void convert(ViewHolder holder, TopicModel.TopicDate.ListBean model) {
                // A null model skips binding, so the row is left as it was.
                if (model != null) {

                    TextView tv_username = holder.getTextView(R.id.tv_username);
                    TextView tv_content = holder.getTextView(R.id.tv_content);
                    TextView topicTime = holder.getTextView(R.id.topicTime);
                    TextView topicTitle = holder.getTextView(R.id.topicTitle);
                    Button delText = holder.getView(R.id.delText);
                    RelativeLayout quesLayout = holder.getView(R.id.quesLayout);
                    holder.getImgView(R.id.iv_head);
                    TextView answerCountDesc = holder.getTextView(R.id.answerCountDesc);
                    NineGridTestLayout mPhotos = holder.getView(R.id.layout_nine_grid);

                    mPhotos.setIsShowAll(false);
                    mPhotos.setSpacing(5);

                    int replyCount = model.getAnswerCount();
                    // Null names and contents become empty strings before display.
                    String nickName = model.getNickName() == null ? "" : model.getNickName();
                    String content = model.getTopicContent() == null ? "" : model.getTopicContent();
                    String topicImgs = model.getTopicImgs();

                    answerCountDesc.setText(replyCount + " 个回答");
                    String createDate = model.getCreateDate();
                    topicTitle.setText(model.getTopicTitle());
                    String createTime = DateUtils.CalculateTime(createDate);
                    topicTime.setText(createTime == null || "".equals(createTime) ? "" : createTime);
                    tv_content.setText(model.getTopicContent() == null || "".equals(model.getTopicContent()) ? "" : model.getTopicContent());

                    // The delete button is shown only when the stored phone equals this one fixed
                    // value and is hidden with GONE otherwise.
                    if (userPhone!=null&&"10000000000".equals(userPhone)){
                        delText.setVisibility(View.VISIBLE);
                    }else{
                        delText.setVisibility(View.GONE);
                    }

                    // topicImgs is split on ';' and each part prefixed with MyConfig.VIDEO_PATH,
                    // so "a.jpg;b.jpg" becomes two URLs ending in a.jpg and b.jpg. A value made
                    // only of separators splits into no parts, so setUrlList is skipped.
                    if(topicImgs==null|| "".equals(topicImgs)){
                        mPhotos.setVisibility(View.GONE);
                    }else{
                        mPhotos.setVisibility(View.VISIBLE);
                        String[] split = topicImgs.split(";");
                        List<String> stringList = new ArrayList<>();
                        if(split!=null && split.length>0){
                            for (int i = 0; i < split.length; i++) {
                                String imgStr = MyConfig.VIDEO_PATH + split[i];
                                stringList.add(imgStr);
                            }
                            mPhotos.setUrlList(stringList);
                        }
                    }


                    tv_username.setText(nickName);
                    tv_content.setText(content);

                    quesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // The whole row model travels to the detail screen under the key
                            // "topicModel".
                            bundle.putSerializable("topicModel", model);
                            Intent intent = new Intent(mContext, QuestoinDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });


                    delText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // topicId is a fragment field, so the id of the tapped row is stored
                            // just before deleteTopic sends it.
                            topicId = model.getTopicId();
                            deleteTopic();
                        }
                    });

                }
            }
        };
        courseRecyle.setAdapter(mAdapter);
    }

    private void loadTopics() {
        // On page 1 the rows are cleared at once, before the response, so the list is empty while
        // the request runs; later pages keep the rows and append on arrival.
        if (listBeans != null && listBeans.size() > 0) {
            if (pageNo==1){
                listBeans.clear();
                mAdapter.notifyDataSetChanged();
            }
        }

        // pageNo is sent as text, so page 3 goes out as "3".
        topicPresenter.topics(solveStatus, String.valueOf(pageNo));
    }


    public void setSearchTitle(String isSolve) {
        solveStatus = isSolve;
        pageNo = 1;
        // The clear here and the reset of pageNo mean loadTopics finds the list empty and only
        // issues the request for page 1 with the new status.
        if (listBeans != null && listBeans.size() > 0) {
            listBeans.clear();
            mAdapter.notifyDataSetChanged();
        }
        loadTopics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNo advances before the request; oprationOk then appends the rows of that page.
        pageNo++;
        loadTopics();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadTopics();
    }

    @Override
    public <T> void oprationOk(T obj, int requestCode) {
        if (2 == requestCode) {
            TopicModel model = (TopicModel) obj;

            if (model != null) {

                TopicModel.TopicDate topicDate = model.getData();
                if (topicDate != null) {

                    // Checked for a later page before the list is read. For example, totalPage 3 with
                    // pageNo 4 ends load-more with a message and keeps the current rows.
                    if(pageNo>1 && topicDate.getTotalPage()<pageNo){
                        refreshLayout.finishLoadMore();
                        showMessage("没有更多数据可加载");
                        return;
                    }

                    List<TopicModel.TopicDate.ListBean> list = topicDate.getList();
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the rows and stops the refresh indicator; a later page
                        // is appended, so 10 rows from page 1 plus 10 from page 2 give 20.
                        if (pageNo == 1) {
                            refreshLayout.finishRefresh();
                            if (list != null && list.size() > 0) {
                                listBeans.clear();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        listBeans.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows a message chosen by solveStatus; an empty
                        // later page ends load-more with a no-more-data message.
                        if(pageNo==1){
                            if("0".equals(solveStatus)){
                                showMessage("暂时还没有发过问题");
                            }else if("1".equals(solveStatus)){
                                showMessage("没有已解决的问题");
                            }
                        }else{
                            refreshLayout.finishLoadMore();
                            showMessage("没有更多数据");
                        }
                    }
                }
                // Both indicators are stopped here for any non-null model, including one whose
                // data is null.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        }else if(7==requestCode){
            BaseResultModel baseResultModel = (BaseResultModel) obj;

            if(baseResultModel==null){
                ToastUtils.show(mContext,"删除失败");
                return;
            }

            // Only the code "200" counts as success, and it reloads from page 1 so the list is
            // fetched again; any other code shows nothing.
            if("200".equals(baseResultModel.getCode())){
                ToastUtils.show(mContext,"删除成功");
                pageNo = 1;
                loadTopics();
            }
        }
    }

}
