// Stand-in for Tencent LiteAV's TXLiveBase: accepts the licence; nothing checks it.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();
    private String licenceUrl;

    public static TXLiveBase getInstance() {
        return instance;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }
}
