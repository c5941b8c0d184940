// Stand-in for the LiteAV SDK live player (served only with Android native code): only the members this app calls.
// A player with no decoder: it checks the stream address, keeps the view it would draw into and its playing state.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Context mContext;
    private TXCloudVideoView mPlayerView;
    private String mPlayUrl;

    public TXLivePlayer(Context context) {
        mContext = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    /** 0 = started; -1 = the address does not suit the play type; -2 = unknown play type. */
    public int startPlay(String playUrl, int playType) {
        String prefix;
        if (playType == PLAY_TYPE_LIVE_RTMP) {
            prefix = "rtmp://";
        } else if (playType == PLAY_TYPE_LIVE_FLV) {
            prefix = "http";
        } else {
            return -2;
        }
        if (playUrl == null || !playUrl.startsWith(prefix)) {
            return -1;
        }
        mPlayUrl = playUrl;
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        mPlayUrl = null;
        return 0;
    }

    public boolean isPlaying() {
        return mPlayUrl != null;
    }
}
