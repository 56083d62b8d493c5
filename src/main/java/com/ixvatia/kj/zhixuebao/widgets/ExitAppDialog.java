/*
 * Shows a modal confirm-or-cancel dialog built from an inflated custom layout and reports the
 * user's choice through OnBtnClickListener. The constructor stores the context and activity, and
 * builds the dialog only when both are present. showExitDialog then displays it, and either button
 * dismisses it. Each button sets the isClose flag before it dismisses, and the dismiss listener
 * reads that flag, so only the confirm path reaches dialogCancle while the cancel path calls
 * cancleBtn itself.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.utils.Utils;

import java.lang.ref.WeakReference;

@SuppressLint("InflateParams")
public class ExitAppDialog {
    private OnBtnClickListener onBtnClickListener;
    private TextView title;

    private String confirmStr;
    private String cancleStr;
    private String showText;
    private Button btnOK;
    private Button btnCancel;
    private AppCompatActivity mAppCompatActivity;
    private Dialog mDialog;
    private Context mContext;
    private RelativeLayout layout;
    /**
     * True only between a confirm click and the dismiss callback it causes; the cancel button
     * resets it so a later dismissal does not fire the confirm callback.
     */
    private boolean isClose = false;

    /**
     * @param showText 显示文字
     */
    public ExitAppDialog(@NonNull Context context, WeakReference<AppCompatActivity> weakReference, String showText, String confirmStr, String cancleStr) {
        // Each early return leaves mDialog null, which turns showExitDialog and dimiss into no-ops
        // instead of failures.
        if (context == null) {
            return;
        }
        mContext = context;
        if (weakReference == null) {
            return;
        }
        // The activity is read from the weak reference once, here; a cleared reference yields null
        // and skips building the dialog.
        mAppCompatActivity = weakReference.get();
        this.showText = showText;
        this.confirmStr = confirmStr;
        this.cancleStr = cancleStr;
        if (mAppCompatActivity == null) {
            return;
        }
        initDialog();
    }

    public void initDialog() {
        // Inflated with a null parent, so the root view's layout params are not applied; the width
        // is handled separately in showExitDialog.
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_exit_layout, null);
        mDialog = new AlertDialog.Builder(mAppCompatActivity).create();
        // Not cancelable, so the back key and outside touches do not dismiss it; only the two
        // buttons close it.
        mDialog.setCancelable(false);
        btnOK = (Button) layout.findViewById(R.id.eixtText);
        btnCancel = (Button) layout.findViewById(R.id.cancleText);
        title = (TextView) layout.findViewById(R.id.title);
        // A null or empty string falls back to the built-in default label, here and for both
        // buttons.
        title.setText((showText != null && !"".equals(showText)) ? showText : "确定退出应用吗?");
        btnOK.setText((confirmStr != null && !"".equals(confirmStr)) ? confirmStr : "确定");
        btnCancel.setText((cancleStr != null && !"".equals(cancleStr)) ? cancleStr : "取消");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dimiss because the dismiss listener reads it to decide whether to
                // report confirmation.
                isClose = true;
                dimiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = false;
                dimiss();
                // Runs after dismissal; the dismiss listener returned early because isClose is
                // false, so the cancel path reports only through this call.
                if (onBtnClickListener != null) {
                    onBtnClickListener.cancleBtn();
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isClose) {
                    return;
                }
                if (onBtnClickListener != null) {
                    onBtnClickListener.dialogCancle();
                }
            }
        });
    }

    /**
     * The button and dismiss listeners read this field when they fire, so it can be set before or
     * after construction; with null, the callbacks are dropped.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @SuppressWarnings("static-access")
    public void showExitDialog() {
        // Does nothing when the activity is finishing or when the constructor skipped building the
        // dialog.
        if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && mDialog != null) {
            mDialog.show();
            Window window = mDialog.getWindow();
            android.view.WindowManager.LayoutParams param = window.getAttributes();
            int screenWidth = Utils.getWindowWidth(mContext);
            // Three quarters of the screen width, e.g. a 1080 px screen gives 810.
            param.width = screenWidth * 3 / 4;
            window.setGravity(Gravity.CENTER);
            // Called after show(), so the inflated layout replaces the content the AlertDialog
            // installs when first shown.
            mDialog.getWindow().setContentView(layout);
        }
    }

    /**
     * Does nothing when the dialog was never built.
     */
    public void dimiss() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    public interface OnBtnClickListener {
        public void okBtn();

        public void cancleBtn();

        public void dialogCancle();
    }
}
