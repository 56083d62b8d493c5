/*
 * Splash screen that shows lunch_layout and one second later opens MainActivity and finishes
 * itself. The delay runs through mHandler: startMainActivity posts a message with what set to 200,
 * and handleMessage does the launch. onDestroy drops pending messages, so a splash closed early
 * never launches. A separate permission path built on EasyPermissions checks the four entries in
 * applyPerms. It calls startMainActivity after a full grant, whether found at once, after the
 * system dialog, or on return from the app settings screen.
 */
package com.ixvatia.kj.zhixuebao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class Lunch1Activity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private Context mContext;
    private boolean isShow = false;
    AppSettingsDialog appSettingsDialog;
    /**
     * onPermissionsGranted compares the granted list against the four entries here.
     */
    String[] applyPerms = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int PERMISSIONS_REQUEST_CODE = 123;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lunch_layout);
        mContext = this;

        startMainActivity();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 200 is the only message handled; any other what value is ignored.
            if (msg.what == 200) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        }
    };

    private void startMainActivity() {
        Message message = mHandler.obtainMessage();
        message.what = 200;
        // The 1000 ms delay is the splash duration.
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending message, including the delayed launch.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * EasyPermissions calls this method again once a request with this code has all its
     * permissions granted.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    private void requireSomePermission() {
        if (EasyPermissions.hasPermissions(this, applyPerms)) {
            startMainActivity();
        } else {
            EasyPermissions.requestPermissions(this, "【报名功能】需要定位权限\n【问题反馈功能】需要手机状态以及打电话权限\n【观看课程视频】需要存储权限\n" +
                    "您可以自动勾选授权也可以通过[设置-权限-授权", PERMISSIONS_REQUEST_CODE, applyPerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions sort the results into onPermissionsGranted and
        // onPermissionsDenied and run the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "Permissions Granted!", Toast.LENGTH_LONG).show();
        // Example: 4 requested and 4 granted gives 0 and starts MainActivity; only 3 granted gives
        // 1 and nothing starts.
        if (applyPerms.length - perms.size() == 0) {
            startMainActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedList) {
        if (deniedList.size() == 3) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedList)) {
                appSettingsDialog.show();
            } else {
                appSettingsDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DEFAULT_SETTINGS_REQ_CODE marks a return from the settings screen. If any permission is
        // still missing, a toast is shown and the splash closes.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, applyPerms)) {
                startMainActivity();
            } else {
                ToastUtils.show(mContext.getApplicationContext(), "相关功能权限没有全部授权");
                finish();
            }
        }
    }
}
