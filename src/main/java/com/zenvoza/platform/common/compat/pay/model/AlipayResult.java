package com.zenvoza.platform.common.compat.pay.model;

import java.util.Map;

/**
 * The result map that the Alipay SDK's payV2 returns; resultStatus "9000" means paid.
 */
public class AlipayResult {

    private final Map<String, String> raw;
    private String resultStatus;

    public AlipayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    public void parse() {
        resultStatus = raw.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
