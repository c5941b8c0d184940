// Stand-in for UMeng U-Share (not served): only the members this app calls.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String webUrl) {
        super(webUrl);
    }
}
