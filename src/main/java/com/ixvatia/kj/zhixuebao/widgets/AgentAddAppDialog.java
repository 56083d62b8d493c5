/*
 * Builds a non-cancelable dialog from a layout, with a title, a name field and two buttons, sized
 * from three quarters of the window width. The constructor builds the dialog only when the context
 * and the referenced activity are present, so showExitDialog and dimiss do nothing otherwise. Both
 * buttons dismiss the dialog, and the shared isClose flag tells the dismiss listener which one
 * did: OK leads to dialogCancle, cancel leads to cancleBtn.
 */
package com.ixvatia.kj.zhixuebao.widgets;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.utils.Utils;

import java.lang.ref.WeakReference;

public class AgentAddAppDialog {
    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    private RelativeLayout layout;
    private Button btnOK, btnCancel;
    private Dialog mDialog;
    private OnBtnClickListener onBtnClickListener;
    /**
     * Set by each button just before it dismisses the dialog. It is true only for OK, so the
     * dismiss listener notifies only on that path.
     */
    private boolean isClose = false;
    private TextView title;
    private EditText nameEdit;
    private String showText;
    private String confirmStr;
    private String cancleStr;


    public AgentAddAppDialog(@NonNull Context context, WeakReference<AppCompatActivity> activityWeakReference, String showText, String confirmStr, String cancleStr) {

        if (context == null) {
            return;
        }
        this.mContext = context;
        // Each early return leaves mDialog null, and the three texts are stored only once past
        // this check.
        if (activityWeakReference == null) {
            return;
        }
        this.mAppCompatActivity = activityWeakReference.get();
        this.showText = showText;
        this.confirmStr = confirmStr;
        this.cancleStr = cancleStr;
        if (mAppCompatActivity == null) {
            return;
        }
        initDialog();

    }

    public void initDialog() {
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_agent_layout, null);
        mDialog = new AlertDialog.Builder(mAppCompatActivity).create();
        mDialog.setCancelable(false);
        btnOK = (Button) layout.findViewById(R.id.eixtText);
        btnCancel = (Button) layout.findViewById(R.id.cancleText);
        title = (TextView) layout.findViewById(R.id.title);
        nameEdit = (EditText) layout.findViewById(R.id.agentNameEdit);
        title.setText(showText);
        btnOK.setText(confirmStr);
        btnCancel.setText(cancleStr);
        //设置EditText的监听
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {

                    // Asks for the soft keyboard to stay shown while the name field has focus; the
                    // cancel listener below switches it to hidden.
                    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        //设置软键盘消失事件
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Runs only when the dialog is cancelled; both buttons dismiss it, which does not
                // pass through here.
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClose = true;
                dimiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so that the dismiss listener returns early; cancleBtn is then called
                // directly after dismissing.
                isClose = false;
                dimiss();
                if (onBtnClickListener != null) onBtnClickListener.cancleBtn();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A dismiss through dimiss() from outside also lands here, and isClose then keeps
                // the value left by the last button press, which is false at first.
                if (!isClose) {
                    return;
                }
                if (onBtnClickListener != null) onBtnClickListener.dialogCancle();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void showExitDialog() {
        if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || mDialog == null) {
            return;
        }
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer math: a 1080 px wide window gives 1080 * 3 / 4 = 810 px.
        params.width = Utils.getWindowWidth(mContext) * 3 / 4;


        //设置居中显示
        window.setGravity(Gravity.CENTER);
        // Set after show() because AlertDialog installs its own content when first shown, which
        // would replace a view set earlier.
        mDialog.getWindow().setContentView(layout);

    }


    public void dimiss() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    public interface OnBtnClickListener {
        void okBtn();

        void cancleBtn();

        void dialogCancle();
    }

}
