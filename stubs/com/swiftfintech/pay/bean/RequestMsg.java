// Stand-in for the SwiftPass payment SDK (com.swiftfintech.pay.bean.RequestMsg), which no registry
// serves: the payment request handed to PayPlugin.
package com.swiftfintech.pay.bean;

public class RequestMsg {

    private String tokenId;
    private String outTradeNo;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
