/*
 * Shows a modal dialog with a text field and confirm/cancel buttons, and passes the typed name
 * back through OnBtnClickListener. The constructor builds the dialog only when a context and a
 * live activity are given, and showExitDialog displays it. The confirm button stores the text and
 * sets isClose before dismissing. The dismiss listener reports dialogCancle with that text only
 * when isClose is set, while the cancel button clears the flag and calls cancleBtn itself.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.utils.Utils;

import java.lang.ref.WeakReference;

@SuppressLint("InflateParams")
public class WriteNameDialog {
    private OnBtnClickListener onBtnClickListener;
    private TextView title;
    private EditText nameEdit;
    private String showText;
    private Button btnOK;
    private Button btnCancel;
    private AppCompatActivity mAppCompatActivity;
    private Dialog mDialog;
    private Context mContext;
    private RelativeLayout layout;
    /**
     * Marks a dismissal caused by the confirm button; cancel clears it so the dismiss listener
     * stays silent.
     */
    private boolean isClose = false;
    /**
     * Holds the confirmed text between the click and the dismiss callback.
     */
    private String readName;

    /**
     * @param showText 显示文字
     */
    public WriteNameDialog(@NonNull Context context, WeakReference<AppCompatActivity> weakReference, String showText) {
        // Any early return leaves mDialog null, so showing and dismissing become no-ops.
        if (context == null) {
            return;
        }
        mContext = context;
        if (weakReference == null) {
            return;
        }
        mAppCompatActivity = weakReference.get();
        this.showText = showText;
        if (mAppCompatActivity == null) {
            return;
        }
        initDialog();
    }

    public void initDialog() {
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_write_name_layout, null);
        mDialog = new AlertDialog.Builder(mAppCompatActivity).create();
        // Not cancelable, so only the two buttons close it.
        mDialog.setCancelable(false);
        btnOK = (Button) layout.findViewById(R.id.eixtText);
        btnCancel = (Button) layout.findViewById(R.id.cancleText);
        title = (TextView) layout.findViewById(R.id.title);
        nameEdit = (EditText) layout.findViewById(R.id.realNameEdit);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = true;
                // Captured before dimiss so the dismiss listener has the text to report.
                readName = String.valueOf(nameEdit.getText());
                dimiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = false;
                dimiss();
                // Called after dismissal; the dismiss listener returned early here because isClose
                // is false.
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
                    onBtnClickListener.dialogCancle(readName);
                }
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @SuppressWarnings("static-access")
    public void showExitDialog() {
        // Does nothing for a finishing activity or when the dialog was never built.
        if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && mDialog != null) {
            mDialog.show();
            Window window = mDialog.getWindow();
            android.view.WindowManager.LayoutParams param = window.getAttributes();
            int screenWidth = Utils.getWindowWidth(mContext);
            // e.g. a 1080 px wide screen gives 810.
            param.width = screenWidth * 3 / 4;
            window.setGravity(Gravity.CENTER);
            // After show(), so the inflated layout replaces the dialog's own content.
            mDialog.getWindow().setContentView(layout);
        }
    }

    public void dimiss() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * Each button press leads to exactly one of these callbacks: cancleBtn from the cancel button,
     * dialogCancle from the confirm button's dismissal.
     */
    public interface OnBtnClickListener {

        public void cancleBtn();

        public void dialogCancle(String name);
    }
}
