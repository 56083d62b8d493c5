package com.ixvatia.kj.zhixuebao.utils.ossUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvatia.kj.zhixuebao.R;

import java.io.File;
import java.util.UUID;

/**
 * Uploads pictures to object storage, one object per call of {@link #upFile}. The listener hears
 * about each upload on the main thread.
 */
public class OssUtils {

    private static OssUtils instance;

    private OSS oss;
    private String bucketName;
    private OSSAsyncTask<PutObjectResult> task;
    private UpFileListener upFileListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OssUtils getInstance() {
        if (instance == null) {
            instance = new OssUtils();
        }
        return instance;
    }

    /**
     * The endpoint argument is not used: uploads go to the string resource oss_endpoint, the
     * storage of the backend on this machine.
     */
    public OssUtils init(Context context, String endpoint, String bucketName, String accessKeyId, String accessKeySecret) {
        Context appContext = context.getApplicationContext();
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        Uri ossEndpoint = Uri.parse(appContext.getString(R.string.oss_endpoint));
        ClientConfiguration conf = new ClientConfiguration();
        // For an address endpoint the OSS SDK 2.9.5 sends the Host header given here and leaves
        // the bucket out of the path: "//<key>", which an HTTP server reads as a host name when
        // it stands alone on the request line. Sent to the same server as an HTTP proxy, the
        // request line carries the whole URL ("http://127.0.0.1:18089//<key>"), whose path is
        // "//<key>".
        conf.setIpWithHeader(ossEndpoint.getEncodedAuthority());
        conf.setProxyHost(ossEndpoint.getHost());
        conf.setProxyPort(ossEndpoint.getPort());
        oss = new OSSClient(appContext, ossEndpoint.toString(), credentialProvider, conf);
        this.bucketName = bucketName;
        return this;
    }

    public void setUpFileListener(UpFileListener upFileListener) {
        this.upFileListener = upFileListener;
    }

    /**
     * The most recent upload, or null before the first one.
     */
    public OSSAsyncTask<PutObjectResult> getTask() {
        return task;
    }

    /**
     * Stores the file under a new object name (a UUID with the file's extension). On success the
     * listener gets that name and the local path it was given.
     */
    public void upFile(final String localPath) {
        if (oss == null || localPath == null || !new File(localPath).isFile()) {
            postError();
            return;
        }
        int dot = localPath.lastIndexOf('.');
        String extension = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "";
        final String key = UUID.randomUUID().toString().replace("-", "") + extension;
        PutObjectRequest put = new PutObjectRequest(bucketName, key, localPath);
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (upFileListener != null) {
                            upFileListener.upSuccess(key, localPath);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                postError();
            }
        });
    }

    private void postError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (upFileListener != null) {
                    upFileListener.upError();
                }
            }
        });
    }

    public interface UpFileListener {
        /**
         * @param key       the object name the file is stored under
         * @param localPath the local file that was uploaded
         */
        void upSuccess(String key, String localPath);

        void upError();
    }
}
