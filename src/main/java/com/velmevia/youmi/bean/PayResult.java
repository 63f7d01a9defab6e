/*
 * Copies two entries out of a result map into fields when constructed and returns them through
 * getters.
 */
package com.velmevia.youmi.bean;

import java.util.Map;

/**
 * The map the Alipay SDK returns from payV2: resultStatus ("9000" paid, "6001" cancelled) and
 * the raw result text.
 */
public class PayResult {

    public String resultStatus;
    public String result;

    /**
     * The map must not be null, or the first get throws; a missing key leaves the matching field
     * null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
