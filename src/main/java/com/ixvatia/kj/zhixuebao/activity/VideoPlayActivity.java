/*
 * Plays a course's list of videos in a single player view, with a two-column grid of titles below
 * it. The course id, cover image and price flags come from the launching intent, and the last
 * played index is restored from preferences under that course id. CourseVideoPresenter is asked
 * for the course's videos, and findNewVideosOk builds the grid and starts the video at the
 * restored index. currentIndex is shared by the player callbacks, the grid's click handler and
 * onDestroy, which writes it back to preferences so the next visit resumes at the same video.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.ixvatia.kj.zhixuebao.CustomJzvd.MyJzvdStd;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.UniversalAdapter;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.ViewHolder;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.VideoModel;
import com.ixvatia.kj.zhixuebao.data.model.VideoResourceData;
import com.ixvatia.kj.zhixuebao.data.presenter.CoursePresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.CourseVideoPresenter;
import com.ixvatia.kj.zhixuebao.data.view.CourseVideoView;
import com.ixvatia.kj.zhixuebao.data.view.CourseView;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends BaseActivity implements CourseVideoView, CourseView
{

	@BindView(R.id.jz_video)
	MyJzvdStd jzVideo;
	@BindView(R.id.videoRecycle)
	RecyclerView mRecyclerView;
	@BindView(R.id.backBtn)
	Button backBtn;
	private CourseVideoPresenter videoPresenter;
	private CoursePresenter coursePresenter;
	private List<VideoModel> videoModelList;
	private UniversalAdapter<VideoModel> mAdapter;
	private Context mContext;
	private String videoBg;
	@BindView(R.id.questionNum)
	TextView questionNum;
	private String pid;
	/**
	 * Position in videoModelList of the video being played; restored in loadVideResources, changed
	 * by player callbacks and grid taps, and saved in onDestroy.
	 */
	private int currentIndex = 0;
	private String phone;
	private String userUuid;
	private String coursePrice;
	private String isNeedPay;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_video_play);
		ButterKnife.bind(this);
		mContext = this;
		coursePresenter = new CoursePresenter(this);
		videoModelList = new ArrayList<>();
		//初始化Presenter
		videoPresenter = new CourseVideoPresenter(this);
		addPresents(videoPresenter);
		questionNum.setVisibility(View.VISIBLE);
		questionNum.setText("课程播放");
		backBtn.setVisibility(View.VISIBLE);
		// This must run after ButterKnife.bind, because it loads the cover image into
		// jzVideo.thumbImageView.
		initDate();
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		videoModelList = new ArrayList<>();
		// 初始化手机和用户id
		phone = PreferencesUtil.readPreferences(mContext, "user", "phone");
		userUuid = PreferencesUtil.readPreferences(mContext, "user", "uuid");
		// onStartPlayk only restyles the grid. onClementPlay also makes clickIndex the current
		// index and restarts the player in fullscreen on that video.
		jzVideo.setCallBackListener(new MyJzvdStd.CallBackListener()
		{
			@Override
			public void onStartPlayk(int clickIndex)
			{
				changeCourseTitleStyle(clickIndex);
			}

			@Override
			public void onClementPlay(int clickIndex)
			{
				currentIndex = clickIndex;
				changeCourseTitleStyle(clickIndex);
				VideoModel model = videoModelList.get(clickIndex);
				if (model != null)
				{
					// A video URL is MyConfig.VIDEO_PATH followed by the model's path.
					String url = MyConfig.VIDEO_PATH + model.getPath();
					String name = model.getName();
					jzVideo.setUp(url, name);
					jzVideo.setScreenFullscreen();
					jzVideo
							.startButton
							.performClick();
					jzVideo.startVideo();
				}
			}
		});
		// The request goes out only after the listener, layout manager and user id are set, so the
		// response handler finds them ready.
		loadVideResources();
	}

	//改变课程列表的样式
	private void changeCourseTitleStyle(int clickIndex)
	{
		// Only the item at clickIndex gets its click flag set, and every other item is cleared
		// before the grid redraws; an out-of-range index changes nothing. For example, clickIndex
		// 2 with five videos sets item 2 to true and items 0, 1, 3 and 4 to false.
		if (videoModelList != null && videoModelList.size() > 0)
		{
			if (clickIndex < videoModelList.size())
			{
				for (int i = 0; i < videoModelList.size(); i++)
				{
					VideoModel videoModel = videoModelList.get(i);
					if (videoModel != null)
					{
						if (clickIndex == i)
						{
							videoModel.setClick(true);
						}
						else
						{
							videoModel.setClick(false);
						}
					}
				}
				if (mAdapter != null)
				{
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 初始化加载资源
	 */
	private void initDate()
	{
		// Any missing extra gives null; pid is later used as the preferences key under which the
		// played index is saved.
		videoBg = getIntent().getStringExtra("videBg");
		pid = getIntent().getStringExtra("pid");
		coursePrice = getIntent().getStringExtra("price");
		isNeedPay = getIntent().getStringExtra("isNeedPay");
		Glide.with(this).load(videoBg).into(jzVideo.thumbImageView);
		"1".equals(isNeedPay);
	}

	/**
	 * 加载视频资源
	 */
	private void loadVideResources()
	{
		// The index is stored as a string in the "play" preferences under the course pid; a
		// missing or empty value starts playback at the first video.
		String savedIndex = PreferencesUtil.readPreferences(mContext, "play", pid);
		if (savedIndex != null && !"".equals(savedIndex))
		{
			currentIndex = Integer.parseInt(savedIndex);
		}
		else
		{
			currentIndex = 0;
		}
		// A missing user id is sent as an empty string.
		videoPresenter.getNewVideoResources(userUuid == null ? "" : userUuid, pid);
	}

	@Override
	public void buyResourceOk(BaseResultModel baseResultModel)
	{

	}

	@Override
	public void findMyVideosOk(ResourceModel videoResourceModel)
	{

	}

	@Override
	public void findVideoResourckOk(SysResourceModel videoResourceModel)
	{

	}

	@Override
	public void findCourseInfoOk(CourseInfoModel courseInfoModel)
	{

	}

	@Override
	public void findCourseTagOk(CourseTagModel courseTypeModel)
	{

	}

	@Override
	public void findCourseResourceOk(ResourceModel resourceModel)
	{

	}

	@Override
	public void findNewVideosOk(VideoResourceData videoResourceData)
	{
		// Only a response with code 200 and a non-empty list sets up the grid and player.
		if (videoResourceData != null && videoResourceData.getCode() == 200)
		{
			videoModelList = videoResourceData.getData();
			if (videoModelList != null && videoModelList.size() > 0)
			{
				//适配数据
				initAdapter();
				// A restored currentIndex past the end of the list (the course now has fewer
				// videos) starts at the first video.
				if (currentIndex >= videoModelList.size())
				{
					currentIndex = 0;
				}
				VideoModel videoModel = videoModelList.get(currentIndex);
				// If the entry at the index is null, the grid is shown but no video is started.
				if (videoModel == null)
				{
					return;
				}
				jzVideo.setVideoUrlList(videoModelList);
				jzVideo.setUrlIndex(currentIndex);
				String url = MyConfig.VIDEO_PATH + videoModel.getPath();
				String name = videoModel.getName();
				jzVideo.setUp(url, name);
				jzVideo
						.startButton
						.performClick();
				jzVideo.startVideo();
			}
		}

	}

	@Override
	public void loadHotResourcesOk(HotVideosModel hotVideosModel)
	{

	}

	private void initAdapter()
	{
		// Each row shows its name in the main colour when the model's click flag is set by
		// changeCourseTitleStyle, and in black_333333 otherwise.
		mAdapter = new UniversalAdapter<VideoModel>(mContext, videoModelList, R.layout.activity_video_item)
		{
			@Override
			public void convert(ViewHolder holder, VideoModel model)
			{
				if (model != null)
				{
					TextView videoNameText = holder.getView(R.id.videoNameText);
					LinearLayout videoPlayLayout = holder.getView(R.id.VideoPlayLayout);
					if (model.isClick())
					{
						videoNameText.setTextColor(mContext.getResources().getColor(R.color.main_color));
					}
					else
					{
						videoNameText.setTextColor(mContext.getResources().getColor(R.color.black_333333));
					}
					videoPlayLayout.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// The tapped position comes from indexOf on the current list. Tapping
							// the video already at the player's urlIndex does nothing; any other
							// tap makes that position the current index and restarts the player on
							// it.
							int playIndex = 0;
							if (videoModelList != null && videoModelList.size() > 0)
							{
								playIndex = videoModelList.indexOf(model);
							}
							else
							{
								playIndex = 0;
							}
							if (playIndex == jzVideo.getUrlIndex())
							{
								return;
							}
							else
							{
								currentIndex = playIndex;
								jzVideo.setUrlIndex(playIndex);
								String url = MyConfig.VIDEO_PATH + model.getPath();
								String name = model.getName();
								jzVideo.setUp(url, name);
								jzVideo
										.startButton
										.performClick();
								jzVideo.startVideo();
							}
						}
					});
					videoNameText.setText(model.getName());
				}
			}
		};
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Releasing all players on pause stops playback whenever the screen leaves the foreground.
		Jzvd.releaseAllVideos();
	}

	@Override
	public void onBackPressed()
	{
		// When Jzvd.backPress reports that it handled the press, the activity stays open.
		if (Jzvd.backPress())
		{
			return;
		}
		super.onBackPressed();
	}

	@OnClick(R.id.backBtn)
	public void onViewClicked()
	{
		// Finishing still passes through onDestroy, so the current index is saved.
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Every index is written, 0 included, so a session that ends on the first video starts
		// there next time.
		if (currentIndex >= 0)
		{
			// The index is saved only when a video list was loaded, so a failed load leaves the
			// earlier saved index in place.
			if (videoModelList != null && videoModelList.size() > 0)
			{
				PreferencesUtil.writePreferences(mContext, "play", pid, currentIndex + "");
			}
		}
		Jzvd.releaseAllVideos();
	}

}
