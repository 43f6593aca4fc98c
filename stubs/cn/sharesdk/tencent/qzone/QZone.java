// Stand-in for ShareSDK 3.x (cn.sharesdk.tencent.qzone.QZone, QQ zone, shared through the QQ
// client), which no registry serves.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.tencent.mobileqq");
    }
}
