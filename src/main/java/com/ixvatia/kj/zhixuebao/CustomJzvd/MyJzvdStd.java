/*
 * Keeps a video list and a current index beside the player base class, and reports two playback
 * events to one listener. The owner sets the list, the index and the listener before playback.
 * onStatePreparing reports the index as it stands. onAutoCompletion moves it forward by one and
 * reports the new value, but starts no playback for it here.
 */
package com.ixvatia.kj.zhixuebao.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.ixvatia.kj.zhixuebao.data.model.VideoModel;

import java.util.List;

/**
 * 播放一组视频的播放器：保存视频列表和当前序号。一个视频开始时回调 onStartPlayk(当前序号)，
 * 一个视频播完且列表里还有下一个时，序号加一并回调 onClementPlay(下一个序号)。
 */
public class MyJzvdStd extends JzvdStd {

    private List<VideoModel> videoUrlList;
    /**
     * Index into videoUrlList. It stays as set when the list is missing, and only onAutoCompletion
     * moves it, by one per completion.
     */
    private int urlIndex;
    private CallBackListener callBackListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrlList(List<VideoModel> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void onStatePreparing() {
        // The base class handles the preparing state first. The listener then gets the current
        // index, which this method does not change.
        super.onStatePreparing();
        if (callBackListener != null) {
            callBackListener.onStartPlayk(urlIndex);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // The index only moves when a next item exists. With 3 videos and urlIndex 2, 2 + 1 < 3 is
        // false, so the index stays 2 and no callback fires. With no listener set, the index does
        // not move either.
        if (callBackListener != null && videoUrlList != null && urlIndex + 1 < videoUrlList.size()) {
            urlIndex++;
            callBackListener.onClementPlay(urlIndex);
        }
    }

    public interface CallBackListener {
        void onStartPlayk(int clickIndex);

        void onClementPlay(int clickIndex);
    }
}
