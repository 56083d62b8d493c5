/*
 * Shows a single course-detail image. onCreateView inflates the layout, binds courseDetailImg
 * through ButterKnife and resets isLoad. loadCourseDetailDate then loads the fixed image address
 * into that view with Glide, at most once per created view.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvatia.kj.zhixuebao.R;

public class CourseDetailFragment extends BaseNewFragment{


    private Context mContext;
    /**
     * Fixed image address; loadCourseDetailDate always loads this URL, whatever course id it is
     * given.
     */
    private  String courseImgUrl="https://img.example/imgextra/course_detail.jpg";
    boolean isLoad=false;

    @BindView(R.id.courseDetailImg)
    ImageView courseDetailImg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_detail, null);
        // Binding must follow inflation, because it fills courseDetailImg from this view.
        ButterKnife.bind(this, view);
        mContext=getActivity();
        // Reset for each new view, so a recreated view loads the image again on the next call.
        isLoad=false;
        return view;
    }


    public void loadCourseDetailDate(String courseId){

        // isLoad limits loading to once per view, whatever courseId is passed. onCreateView
        // must have run so that mContext and courseDetailImg are set.
        if(!isLoad){
            Glide.with(mContext).load(courseImgUrl).into(courseDetailImg);
            isLoad=true;
        }
    }
}
