/*
 * Shows one news item by paging through the news list. onCreate asks the presenter for page 0.
 * Each findNewsSuccess either fills the title, text and image or asks for the next page. pageNum
 * is the only search state, so requests go one page at a time, each sent from the previous reply.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.SysNewsModel;
import com.ixvatia.kj.zhixuebao.data.model.SysNewsDate;
import com.ixvatia.kj.zhixuebao.data.presenter.SysNewsPresenter;
import com.ixvatia.kj.zhixuebao.data.view.NewsView;

import java.util.List;

/**
 * 资讯详情：打开时带 int 参数 "newsId"，从第 0 页起逐页查找这条资讯，找到或遇到空页为止。
 */
public class NewsActivity extends BaseActivity implements NewsView {

    private SysNewsPresenter newsPresenter;
    private TextView newsTitle;
    private TextView newsContent;
    private ImageView newsImg;
    /**
     * The id the search looks for, read once from the intent.
     */
    private int newsId;
    /**
     * Next page to request. It starts at 0 and grows by one for each page without a match.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        TextView questionNum = findViewById(R.id.questionNum);
        questionNum.setText("资讯详情");
        questionNum.setVisibility(View.VISIBLE);
        View backBtn = findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        setBackPage(backBtn);
        newsTitle = findViewById(R.id.newsTitle);
        newsContent = findViewById(R.id.newsContent);
        newsImg = findViewById(R.id.newsImg);
        // This is -1 when the extra is absent. The search then compares ids against -1 and runs
        // until an empty page.
        newsId = getIntent().getIntExtra("newsId", -1);
        newsPresenter = new SysNewsPresenter(this);
        addPresents(newsPresenter);
        // The page number is sent as text, so page 0 goes out as "0".
        newsPresenter.findNews("" + pageNum);
    }

    @Override
    public void findNewsSuccess(SysNewsModel model) {
        // Stays null when the reply or its data is missing, which the empty-page check below
        // treats like an empty list.
        List<SysNewsDate> queryNews = null;
        if (model != null && model.getData() != null) {
            queryNews = model.getData().getQueryNews();
        }
        // 空页：没有更多资讯了
        if (queryNews == null || queryNews.size() == 0) {
            return;
        }
        for (SysNewsDate news : queryNews) {
            // Matches by id only. Null entries are skipped, and the first match ends the search.
            if (news != null && news.getId() == newsId) {
                newsTitle.setText(news.getTitle());
                newsContent.setText(news.getContent());
                // The image view is only made visible when the address is non-null and non-empty.
                // Otherwise it keeps the visibility set in the layout.
                if (news.getImg() != null && !"".equals(news.getImg())) {
                    newsImg.setVisibility(View.VISIBLE);
                    Glide.with(this).load(news.getImg()).into(newsImg);
                }
                return;
            }
        }
        // No match on this page, so the next one is requested. After pages 0 and 1 come back
        // without the id, the request sends "2".
        pageNum++;
        newsPresenter.findNews("" + pageNum);
    }
}
