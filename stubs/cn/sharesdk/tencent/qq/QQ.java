// Stand-in for ShareSDK 3.x (cn.sharesdk.tencent.qq.QQ, QQ friends), which no registry serves.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, "com.tencent.mobileqq");
    }
}
