/*
 * Adds a share block to the shared single-video data and reuses the main feed's ShareBean, so
 * share handling works the same for both feeds.
 */
package com.ixvador.qijianghelp.bean.net;

/**
 * A video of the followed feed (getFollowVideo).
 */
public class FollowVideoBean extends SingleVideoNetBean.DataBean {
    private NetVideoBean.UGCVideoBean.ShareBean share;

    public NetVideoBean.UGCVideoBean.ShareBean getShare() {
        return share;
    }

    public void setShare(NetVideoBean.UGCVideoBean.ShareBean share) {
        this.share = share;
    }
}
