// Stand-in for SmartRefreshHeader's MaterialHeader (com.scwang.smartrefresh.header): a spinning progress circle, on a band in
// the primary colour when the bezier wave is on.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar progressBar;
    private boolean showBezierWave;
    private int waveColor = Color.TRANSPARENT;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        setBackgroundColor(show ? waveColor : Color.TRANSPARENT);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            waveColor = colors[0];
            setBackgroundColor(showBezierWave ? waveColor : Color.TRANSPARENT);
        }
        if (colors.length > 1) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }
}
