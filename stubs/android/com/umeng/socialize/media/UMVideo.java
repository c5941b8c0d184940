// Stand-in for UMeng U-Share (not served): only the members this app calls.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String videoUrl) {
        super(videoUrl);
    }
}
