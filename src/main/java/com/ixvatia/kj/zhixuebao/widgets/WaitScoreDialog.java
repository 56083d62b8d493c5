package com.ixvatia.kj.zhixuebao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvatia.kj.zhixuebao.R;

/**
 * Waiting dialog shown while a score is being worked out: a spinner and a line of text. The back
 * key and a touch outside do not close it; the owner dismisses it.
 */
public class WaitScoreDialog extends Dialog {

    public WaitScoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_wait_score);
        setCancelable(false);
    }
}
