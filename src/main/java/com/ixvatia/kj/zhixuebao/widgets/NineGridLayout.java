/*
 * Lays out image thumbnails in a grid whose rows and columns depend on the image count, and leaves
 * loading, clicks and single-image sizing to subclasses. Cell size comes from the laid-out width
 * in onLayout, so the first layout pass triggers the first refresh, and setUrlList refreshes
 * directly only after that. refresh runs from a posted Runnable and rebuilds every child from
 * mUrlList. It positions each child with explicit layout calls and sets this view's own height
 * from the row count. Past nine images without show-all, the ninth cell gets a translucent "+N"
 * overlay.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * android九宫格 <br>
 * <p/>
 */
public abstract class NineGridLayout extends ViewGroup {

    protected Context mContext;
    /*图片之间的间距（单位：像素）默认值：3*/
    private float mSpacing = DEFAULT_SPACING;
    /*是否显示全部图片*/
    private boolean mIsShowAll = false;
    /*是否尚未进行首次布局*/
    private boolean mIsFirst = true;
    private static final int MAX_COUNT = 9;
    private static final float DEFAULT_SPACING = 3f;
    /**
     * Owned copy of the URLs; setUrlList clears and refills it, and click callbacks receive this
     * same list.
     */
    private ArrayList<String> mUrlList = new ArrayList<String>();

    /*每张图片单击事件*/
    protected abstract void onClickImage(int position, String url, ArrayList<String> urlList);

    /*加载图片*/
    protected abstract void displayImage(RatioImageView imageView, String url);

    /*
    * 判断只有一张图片时该怎么显示
    * @return true按照九宫格默认大小显示，false按照图片实际大小显示
    */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, final int parentWidth);

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        // getDimension returns pixels, so a dp value in XML is converted; without the attribute
        // the default 3 is used as raw pixels.
        mSpacing = typedArray.getDimension(R.styleable.NineGridLayout_spacing, DEFAULT_SPACING);
        typedArray.recycle();
        init(context);
    }

    /**
     * 初始化自定义布局
     */
    private void init(Context context) {
        mContext = context;
        // 如果没有URL，则隐藏布局
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*默认布局的宽度*/
    private int mTotalWidth;
    /*默认布局中每张图片的宽高*/
    private int mSingleWidth;
    /*列数*/
    private int mColumns;
    /*行数*/
    private int mRows;

    //init total width
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // e.g. a width of 300 px with spacing 3 gives mSingleWidth (300 - 6) / 3 = 98.
        mTotalWidth = r - l;// 总的照片长度
        //每张图片宽度（包括间距），减去两个间距，除以3等份
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        // The first refresh waits for this pass because both sizes are zero until now; later
        // passes only update the sizes.
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    /**
     * 设置照片之间的间隙，以像素为单位
     */
    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    /**
     * 设置是否需要全部显示
     */
    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * 设置图片链接，首次布局完成后会刷新界面
     */
    public void setUrlList(List<String> urlList) {
        // Null or empty input hides the view and leaves the previous URLs in mUrlList.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            this.mUrlList.clear();
            this.mUrlList.addAll(urlList);
            // Before the first layout the sizes are unknown, so the refresh is left to onLayout.
            if (!mIsFirst) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新图片链接，刷新界面
     */
    public void notifyDataSetChanged() {
        // Posting defers refresh, which adds views and changes layout params, until after the
        // current layout pass instead of running it inside onLayout.
        this.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    //init view
    private void refresh() {
        //remove old ImageView
        removeAllViews();
        final int len = getListSize(mUrlList);
        if (len > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // A single image first gets a square cell of mSingleWidth and a matching grid height. The
        // subclass then either keeps it in the grid cell or has it added unpositioned so it can
        // resize it later.
        if (len == 1) {
            String url = mUrlList.get(0);
            RatioImageView imageView = createImageView(0, url);
            imageView.layout(0, 0, mSingleWidth, mSingleWidth);
            LayoutParams params = getLayoutParams();
            params.height = mSingleWidth;
            setLayoutParams(params);
            if (displayOneImage(imageView, url, mTotalWidth)) {
                // findPosition(0) yields row 0, column 0 whatever mRows and mColumns hold.
                layoutImageView(imageView, 0, url, false);
            } else {
                this.addView(imageView);
            }
            return;
        }
        // Rows and columns must be set before layoutParams and findPosition read them.
        generateChildrenLayout(len);
        layoutParams();
        for (int i = 0; i < len; i++) {
            String url = mUrlList.get(i);
            if (mIsShowAll) {
                layoutImageView(createImageView(i, url), i, url, false);
                continue;
            }
            // Without show-all, indices 0 to 7 are plain and index 8 is the last cell drawn. E.g.
            // with 12 URLs, cells 0-7 are plain, cell 8 gets "+3" and the loop stops; with exactly
            // 9 URLs, cell 8 is plain.
            if (i < MAX_COUNT - 1) {
                layoutImageView(createImageView(i, url), i, url, false);
            } else {
                if (len > MAX_COUNT) {
                    layoutImageView(createImageView(i, url), i, url, true);
                    break;
                } else {
                    layoutImageView(createImageView(i, url), i, url, false);
                }
            }
        }
    }

    /**
     * 根据行数设置布局高度
     */
    private void layoutParams() {
        LayoutParams params = getLayoutParams();
        // e.g. 3 rows of 98 px with spacing 3 gives 98*3 + 3*2 = 300.
        float height = mSingleWidth * mRows + mSpacing * (mRows - 1);
        params.height = (int) height;
        setLayoutParams(params);
    }

    private RatioImageView createImageView(final int position, final String url) {
        RatioImageView imageView = new RatioImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 点击查看图片
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and url are fixed per view when it is created, while mUrlList is read
                // at click time.
                onClickImage(position, url, mUrlList);
            }
        });
        return imageView;
    }

    /**
     * 放置单张图片，需要时叠加显示剩余数量
     */
    private void layoutImageView(RatioImageView imageView, int position, String url, boolean isShowNum) {
        // Same formula as mSingleWidth; with 98 px cells and spacing 3, the cell at row 1, column
        // 2 starts at left 202, top 101.
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        int[] positions = findPosition(position);
        int left = (int) ((singleWidth + mSpacing) * positions[1]);
        int top = (int) ((singleWidth + mSpacing) * positions[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        imageView.layout(left, top, right, bottom);
        addView(imageView);
        if (isShowNum) {
            // Number of URLs beyond the ninth cell.
            int placeNum = getListSize(mUrlList) - MAX_COUNT;
            if (placeNum > 0) {
                // 放置“更多”view
                TextView textView = new TextView(mContext);
                textView.setText("+" + String.valueOf(placeNum));
                textView.setTextColor(Color.WHITE);
                // Top padding pushes the text toward the cell's vertical middle, using the font
                // height measured at 30 px.
                textView.setPadding(0, singleWidth / 2 - getFontHeight(30), 0, 0);
                textView.setTextSize(30);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.BLACK);
                // An alpha of 120 out of 255 leaves the black roughly half transparent over the
                // image.
                textView.getBackground().setAlpha(120);// 设置透明
                textView.layout(left, top, right, bottom);
                addView(textView);
            }
        }
        //imageLoader显示图片
        displayImage(imageView, url);
    }

    /**
     * 获取字体高度
     */
    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 寻找索引位置
     */
    private int[] findPosition(int childNum) {
        // Row-major: child n lands at row n / mColumns, column n % mColumns. E.g. 4 images in 2
        // columns put child 3 at row 1, column 1. An index outside the grid returns row 0, column
        // 0.
        int[] index = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    index[0] = i;
                    index[1] = j;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 生成所需的行列数
     */
    private void generateChildrenLayout(int length) {
        // 1-3 images give one row of that many columns; 4 gives 2 by 2; 5-6 give 2 by 3. 7 or more
        // give 3 columns and 3 rows, or with show-all one row per three images rounded up, e.g. 10
        // gives 4 rows.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;
            if (length == 4) {
                mColumns = 2;
            }
        } else {
            mColumns = 3;
            if (mIsShowAll) {
                mRows = (length / 3);
                final int remainder = length % 3;
                if (remainder > 0) {
                    mRows += 1;
                }
            } else {
                mRows = 3;
            }
        }
    }

    /**
     * 设置只有一张图片时的宽高
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        // Updates the child's params and frame together and matches this view's height to the
        // image.
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.layout(0, 0, width, height);
        LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * 获取URL的数量
     */
    private int getListSize(List<String> list) {
        // Null-safe size, so callers can treat null like an empty list.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }
}
