package com.ixvatia.kj.zhixuebao.utils.ossUtils;

/**
 * Bucket and access key that OssUtils signs its uploads with. The backend replacement on this
 * machine takes them; they are no account's keys.
 */
public class Config {
    public static final String bucketName = "files";
    public static final String accessKeyId = "local-key";
    public static final String accessKeySecret = "local-secret";
}
