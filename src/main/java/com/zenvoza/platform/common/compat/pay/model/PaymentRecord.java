/*
 * Payment record of user name, pay type, certificate, order id and upload count, converted to and
 * from JSON. parseJson and toJson use the same key mapping: the "paypalCertificate" key carries
 * orderId and the "orderId" key carries certificate. Because of that shared mapping a record
 * survives a round trip, and changing one side alone would swap the two fields.
 */
package com.zenvoza.platform.common.compat.pay.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecord {
    private String userName;
    private int payType;
    private String certificate;
    private String orderId;
    private int uploadNums;

    public PaymentRecord(){}

    public PaymentRecord(String userName, int payType, String paypalCertificate, String orderId, int uploadNums) {
        this.userName = userName;
        this.payType = payType;
        this.certificate = paypalCertificate;
        this.orderId = orderId;
        this.uploadNums = uploadNums;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getUploadNums() {
        return uploadNums;
    }

    public void setUploadNums(int uploadNums) {
        this.uploadNums = uploadNums;
    }

    /**
     * Adds one upload to the in-memory count; toJson writes whatever value is current when it is
     * called.
     */
    public void incrementUploadNums() {
        uploadNums++;
    }

    /**
     * Returns false on null or empty input without touching any field. A missing key or a value
     * that cannot be converted throws inside and returns false, but setters that already ran stay
     * applied. For example, JSON lacking uploadNums still updates the other four fields.
     */
    public boolean parseJson(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject obj = new JSONObject(jsonData);
                setUserName(obj.getString("userName"));
                setPayType(obj.getInt("payType"));
                setOrderId(obj.getString("paypalCertificate"));
                setCertificate(obj.getString("orderId"));
                setUploadNums(obj.getInt("uploadNums"));
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns null only if a put throws. org.json's put drops a key whose value is null, so a
     * record with a null string field produces JSON that parseJson rejects.
     */
    public JSONObject toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userName", getUserName());
            obj.put("payType", getPayType());
            obj.put("paypalCertificate", getOrderId());
            obj.put("orderId", getCertificate());
            obj.put("uploadNums", getUploadNums());
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
