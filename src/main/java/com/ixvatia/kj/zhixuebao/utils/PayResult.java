package com.ixvatia.kj.zhixuebao.utils;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: "resultStatus" is "9000" paid, "8000" being confirmed,
 * "6001" cancelled, anything else failed.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
