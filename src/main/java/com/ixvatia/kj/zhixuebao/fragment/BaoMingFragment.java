/*
 * Lists schools loaded through TrainingPresenter and geocodes each school's address with AMap to
 * show its straight-line distance from the stored device position. onCreateView binds the views,
 * creates the presenter and geocoder, sets up the list with its adapter, then asks for schools.
 * findSchoolOk passes the results to the adapter and replaces the placeholder layout with the
 * list. Each row shows name, address, logo and ";"-separated tags, and opens a detail screen when
 * tapped. The asynchronous distance reaches its row because the distance TextView is tagged with
 * the address that was queried.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.activity.StuSaoMaAactivity;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;
import com.ixvatia.kj.zhixuebao.data.model.TrainingModel;
import com.ixvatia.kj.zhixuebao.data.presenter.TrainingPresenter;
import com.ixvatia.kj.zhixuebao.data.view.TrainingView;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;
import com.ixvatia.kj.zhixuebao.widgets.recycleView.SimpleDividerItem3Decoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * TrainingPresenter reports back to this fragment through findSchoolOk.
 */
public class BaoMingFragment extends BaseNewFragment implements TrainingView {

    @BindView(R.id.questionNum)
    TextView questionNum;
    @BindView(R.id.schoolRecycle)
    RecyclerView schoolRecycle;
    @BindView(R.id.saoma)
    Button saoma;
    @BindView(R.id.transLayout)
    LinearLayout transLayout;


    private Context mContext;

    /**
     * Starts empty and is the list the adapter is built with. findSchoolOk later points this field
     * at the response list and adds the items to the adapter through addDatas.
     */
    private List<TrainModes> schoolModels;

    UniversalAdapter<TrainModes> schoolAdapter;

    private TrainingPresenter trainingPresenter;

    GeocodeSearch geocoderSearch;//地理编码

    /**
     * userLatLng holds the device position and schoolLatLng the last geocoded school. Both fields are
     * shared by every row, not kept per row.
     */
    private LatLng userLatLng,schoolLatLng;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView =inflater.inflate(R.layout.activity_baoming_layout,null);
        ButterKnife.bind(this,mView);
        // mContext is the host activity. It must be set before initSchoolAdapter, because the
        // adapter, Glide and the row intents all use it.
        mContext =getActivity();
        trainingPresenter =new TrainingPresenter(this);
        questionNum.setText("报名");
        questionNum.setVisibility(View.VISIBLE);
        schoolModels =new ArrayList<>();
        // Every bound row uses this one GeocodeSearch. Each bind sets its listener again, so
        // callbacks go to whichever listener was set last; it finds the row by the result's address.
        geocoderSearch =new GeocodeSearch(getActivity());

        addPresents(trainingPresenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        schoolRecycle.setLayoutManager(layoutManager);
        schoolRecycle.setItemAnimator(new DefaultItemAnimator());
        schoolRecycle.addItemDecoration(new SimpleDividerItem3Decoration(getActivity()));
        // Initial state: the placeholder transLayout is shown and the list stays hidden until
        // findSchoolOk gets at least one school.
        saoma.setVisibility(View.VISIBLE);
        transLayout.setVisibility(View.VISIBLE);
        schoolRecycle.setVisibility(View.GONE);
        // The adapter is created before the request starts, so schoolAdapter is ready when
        // findSchoolOk calls addDatas.
        initSchoolAdapter();
        loadDates();
        return mView;
    }

    private void loadDates() {
        trainingPresenter.findSchools();
    }


    private void initSchoolAdapter(){
        schoolAdapter =new UniversalAdapter<TrainModes>(mContext,schoolModels,R.layout.schoold_item_layout) {
            @Override
            public void convert(ViewHolder holder, final TrainModes model) {
                // A null model leaves every view of the row as it was last bound.
                if(model!=null){
                    TagFlowLayout mFlowLayout =holder.getView(R.id.id_flowlayout);
                    RelativeLayout rowLayout =holder.getView(R.id.schoolLayout);
                    ImageView schoolImage =holder.getView(R.id.schoolImg);
                    TextView nameText =holder.getView(R.id.nameText);
                    TextView addressText =holder.getView(R.id.address);
                    TextView distanceTex =holder.getView(R.id.distanceTex);
                    final String address =model.getAddress();
                    // A recycled row drops the distance and tag of the school it showed before.
                    distanceTex.setText("");
                    distanceTex.setTag(null);
                    // Geocoding needs a non-empty address and a non-zero stored latitude and
                    // longitude; otherwise the distance stays blank.
                    if(address!=null && !"".equals(address)&&MyConfig.latitude!=0d&& MyConfig.longitude!=0d){
                        // MyConfig.cityName narrows the address search to that city.
                        GeocodeQuery query =new GeocodeQuery(address, MyConfig.cityName);
                        geocoderSearch.getFromLocationNameAsyn(query);
                        // Set again on every bind from the current stored position; the callback
                        // reads this field when it computes the distance.
                        userLatLng = new LatLng(MyConfig.latitude, MyConfig.longitude);
                        // The tag is the exact string sent as the query's location name, so the
                        // callback can find this TextView with findViewWithTag.
                        distanceTex.setTag(address);
                        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                                // Only a successful search with at least one match writes a
                                // distance; any other result leaves the row blank.
                                if(rCode==AMapException.CODE_AMAP_SUCCESS && geocodeResult!=null && geocodeResult.getGeocodeAddressList()!=null
                                        && geocodeResult.getGeocodeAddressList().size()>0){
                                    // The first geocoded match is taken as the school's position.
                                    LatLonPoint latLonPoint =geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
                                    double latitude =latLonPoint.getLatitude();
                                    double longitude = latLonPoint.getLongitude();
                                    Log.d("position",latitude+"||"+longitude);

                                    schoolLatLng = new LatLng(latitude, longitude);
                                    // calculateLineDistance gives metres and /1000 turns them into
                                    // km. Example: 1234.5 m becomes 1.2345, which rounds half-up
                                    // to 1.23 and shows as "1.23km".
                                    float distance= AMapUtils.calculateLineDistance(userLatLng, schoolLatLng)/1000;
                                    BigDecimal b = new BigDecimal(distance);
                                    distance = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                    // The float, not the BigDecimal, is formatted, so trailing
                                    // zeros vanish: 1200 m becomes 1.2 and shows as "1.2km".
                                    String tempDistance=distance+"km";
                                    Log.d("distance",tempDistance);
                                    // findViewWithTag searches the list's views for the tag
                                    // matching the query's address.
                                    TextView textView=schoolRecycle.findViewWithTag(
                                            geocodeResult.getGeocodeQuery().getLocationName());
                                    // the row may have been recycled while the search was running
                                    if(textView!=null){
                                        textView.setText("距离"+tempDistance);
                                    }
                                }
                            }
                        });

                    }
                    // String.valueOf turns a null address into the text "null" instead of
                    // throwing.
                    addressText.setText(String.valueOf(model.getAddress()));

                    String logo =model.getLogo();
                    nameText.setText(model.getName());
                    // Glide shows the fallback when logo is null and the placeholder while the
                    // image loads.
                    RequestOptions options = new RequestOptions()
                            .fallback(R.drawable.errorimage)
                            .placeholder(R.drawable.school_default);
                    Glide.with(mContext).load(logo).apply(options).into(schoolImage);
                    String tagStr =model.getLables();
                    List<String> mVals =new ArrayList<>();
                    // "a;b" gives [a, b] and "a" gives [a]. split drops trailing empty strings, so
                    // "a;b;" also gives [a, b], while ";a" gives ["", a].
                    if(tagStr!=null && !"".equals(tagStr)){
                        if(tagStr.contains(";")){
                            String[] strings =tagStr.split(";");
                            for(int i=0;i<strings.length;i++){
                                mVals.add(strings[i]);
                            }
                        }else{
                            mVals.add(tagStr);
                        }
                    }
                    if(mVals.size()>0){
                        mFlowLayout.setVisibility(View.VISIBLE);
                        mFlowLayout.setAdapter(new TagAdapter<String>(mVals)
                        {
                            @Override
                            public View getView(FlowLayout parent, int position, String s)
                            {
                                // Inflating against mFlowLayout with attach set to false keeps the
                                // tag layout's parameters; the TagFlowLayout adds the view itself.
                                TextView view =(TextView)mInflater.inflate(R.layout.activity_tag_item,mFlowLayout,false);
                                view.setText(s);
                                return  view;
                            }
                        });

                    }else{
                        // INVISIBLE, not GONE, so rows without tags keep the same height.
                        mFlowLayout.setVisibility(View.INVISIBLE);
                    }
                    rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle =new Bundle();
                            // The whole model goes to the detail activity under the key
                            // "schoolModel", which the receiver must use to read it.
                            bundle.putSerializable("schoolModel",model);
                            Intent intent =new Intent(mContext,BaoMingDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }

            }

        };
        schoolRecycle.setAdapter(schoolAdapter);
    }

    /**
     * The generated ViewBinder wires this method to the saoma button; it opens StuSaoMaAactivity.
     */
    @OnClick({R.id.saoma})
    public void onClick(View view) {

        if (view.getId() == R.id.saoma) {
            Intent intent = new Intent(getActivity(), StuSaoMaAactivity.class);
            startActivity(intent);

        }
    }




    class SchoolModel{
        private String imgUrl;
        private String address;
        private String tag;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    @Override
    public void findSchoolOk(TrainingModel data) {
        // A null response changes nothing. An empty or null list keeps the placeholder visible.
        if(data!=null){
            schoolModels=data.getData();
            if(schoolModels!=null && schoolModels.size()>0){
                // addDatas receives the new items, and the list is shown only once there is
                // something to display.
                schoolAdapter.addDatas(schoolModels);
                transLayout.setVisibility(View.GONE);
                schoolRecycle.setVisibility(View.VISIBLE);
            }
            // Any code other than 200 shows the server message in a toast, even after the schools
            // were added.
            if(200!=data.getCode()){
                ToastUtils.show(mContext,data.getMsg());
            }
        }
    }

}
