// Stand-in for the SwiftPass payment SDK (com.swiftfintech.pay.MainApplication), which no registry
// serves: only the trade-type names the app passes on. The values are placeholders.
package com.swiftfintech.pay;

public class MainApplication {

    public static String PAY_WX_WAP = "pay.weixin.wappay";
    public static String PAY_NEW_ZFB_WAP = "pay.alipay.wappay";
}
