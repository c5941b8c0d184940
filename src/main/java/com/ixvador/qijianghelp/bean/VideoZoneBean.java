/*
 * Converts video items from five source types (net, follow, same-city, my-video and floating
 * lists) into one Serializable model through static parseBy factories. Each factory creates a new
 * instance and copies fields through setters. Each one sets type to VIDEO_TYPE_NORMAL, and they
 * differ in which extra fields they fill: shop data, follow, living, distance, follow_video,
 * meGive, is_adv and link. Anything a factory does not set keeps its Java default (null, 0 or
 * false). Most fields are public and also have accessors, so reads and writes may go either way.
 */
package com.ixvador.qijianghelp.bean;

import com.ixvador.qijianghelp.bean.net.FollowVideoBean;
import com.ixvador.qijianghelp.bean.net.NetVideoBean;
import com.ixvador.qijianghelp.bean.net.SameCityBean;

import java.io.Serializable;

public class VideoZoneBean implements Serializable {

    /**
     * Within this class only VIDEO_TYPE_NORMAL is ever assigned; the goods and advertise values
     * are left for callers that set type themselves.
     */
    public static final int VIDEO_TYPE_NORMAL = 0;     //普通视频
    public static final int VIDEO_TYPE_GOODS = 1;      //橱窗视频
    public static final int VIDEO_TYPE_ADVERTISE = 2;  //广告视频
    private String cover;    //封面
    /**
     * Defaults to 0, which equals VIDEO_TYPE_NORMAL, so even a bean created with new and never
     * parsed counts as a normal video.
     */
    public int type;

    /**
     * Counts such as giveUp and commentNum are kept as strings, copied from the source without
     * parsing, so no numeric range is checked here.
     */
    public String id;
    public String userId;
    public String giveUp;
    public String commentNum;
    public String title;
    public String music;
    public String video;
    public String gift;
    public String createTime;
    public String updateTime;
    public String del;
    /**
     * Reuses NetVideoBean's nested ShareBean type. Only the net and follow factories fill it; the
     * others leave it null.
     */
    public NetVideoBean.UGCVideoBean.ShareBean share;
    public String nickname;
    public String avatar;
    /**
     * No factory sets description; it only changes through setDescription.
     */
    private String description;
    /**
     * Filled only by parseBySameCityBean, as display text with a km suffix; it stays null for the
     * other sources.
     */
    private String distance;

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    /**
     * Set by parseByNetVideoBean from a string flag and by parseBySameCityBean from an int flag;
     * the other factories leave it false.
     */
    public boolean living = false;//是否正在直播  默认false

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiveUp() {
        return giveUp;
    }

    public void setGiveUp(String giveUp) {
        this.giveUp = giveUp;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public NetVideoBean.UGCVideoBean.ShareBean getShare() {
        return share;
    }

    public void setShare(NetVideoBean.UGCVideoBean.ShareBean share) {
        this.share = share;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * shopId and shopName are filled only when the source carries a shop object; otherwise both
     * stay null while shop is false.
     */
    public String shopId;
    public String shopName;
    /**
     * Copied from me_give by the net, same-city, my-video and floating factories; the follow
     * factory leaves it 0.
     */
    public int meGive;
    public boolean shop;
    /**
     * Only parseByNetVideoBean fills link, and it writes the field directly.
     */
    public String link;

    public boolean isShop() {
        return shop;
    }

    public void setShop(boolean shop) {
        this.shop = shop;
    }

    public int getMeGive() {
        return meGive;
    }

    public void setMeGive(int meGive) {
        this.meGive = meGive;
    }

    /**
     * Public field with no accessor, filled only by parseByNetVideoBean and otherwise 0.
     */
    public int is_adv;
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The fullest conversion: it fills share, shop data, follow, living, meGive, is_adv and link
     * along with the common fields. The argument must be non-null, since its getters are called
     * right away.
     */
    public static VideoZoneBean parseByNetVideoBean(NetVideoBean.UGCVideoBean videoBean){
        VideoZoneBean videoZoneBean = new VideoZoneBean();
        videoZoneBean.setId(videoBean.getId());
        videoZoneBean.setType(VIDEO_TYPE_NORMAL);
        videoZoneBean.setUserId(videoBean.getUser_id());
        videoZoneBean.setGiveUp(videoBean.getGive_up());
        videoZoneBean.setCommentNum(videoBean.getComment_num());
        videoZoneBean.setTitle(videoBean.getTitle());
        videoZoneBean.setMusic(videoBean.getMusic());
        videoZoneBean.setVideo(videoBean.getVideo());
        videoZoneBean.setGift(videoBean.getGift());
        videoZoneBean.setShare(videoBean.getShare());
        videoZoneBean.setCreateTime(videoBean.getCreate_time());
        videoZoneBean.setUpdateTime(videoBean.getUpdate_time());
        videoZoneBean.setDel(videoBean.getDel());
        videoZoneBean.setNickname(videoBean.getNickname());
        videoZoneBean.setAvatar(videoBean.getAvatar());
        // When the source has no shop object, shop becomes false and shopId and shopName stay
        // null.
        if (videoBean.getShop()!=null){  //有商品
            videoZoneBean.setShop(true);
            videoZoneBean.setShopId(videoBean.getShop().getShop_id());
            videoZoneBean.setShopName(videoBean.getShop().getTitle());
        }else {
            videoZoneBean.setShop(false);
        }
        // Only a follow value of exactly 1 counts as followed; 0, 2 or any other number gives
        // false.
        videoZoneBean.setFollow(videoBean.getFollow() == 1);
        videoZoneBean.setCover(videoBean.getCover());
        // Calling equals on the literal means a null getLiveing() gives false rather than
        // throwing; "1" gives true, while "0" or "true" gives false.
        videoZoneBean.setLiving("1".equals(videoBean.getLiveing()));
        videoZoneBean.setMeGive(videoBean.getMe_give());
        videoZoneBean.is_adv = videoBean.getIs_adv();
        videoZoneBean.link = videoBean.getLink();
        return videoZoneBean;
    }
    /**
     * Items from this source are treated as already followed, so follow is forced true and shop
     * forced false. meGive, living, distance and link keep their defaults.
     */
    public static VideoZoneBean parseByFollowVideoBean(FollowVideoBean videoBean){
        VideoZoneBean videoZoneBean = new VideoZoneBean();
        videoZoneBean.setId(videoBean.getId());
        videoZoneBean.setType(VIDEO_TYPE_NORMAL);
        videoZoneBean.setUserId(videoBean.getUser_id());
        videoZoneBean.setGiveUp(videoBean.getGive_up());
        videoZoneBean.setCommentNum(videoBean.getComment_num());
        videoZoneBean.setTitle(videoBean.getTitle());
        videoZoneBean.setMusic(videoBean.getMusic());
        videoZoneBean.setVideo(videoBean.getVideo());
        videoZoneBean.setGift(videoBean.getGift());
        videoZoneBean.setCreateTime(videoBean.getCreate_time());
        videoZoneBean.setUpdateTime(videoBean.getUpdate_time());
        videoZoneBean.setDel(videoBean.getDel());
        videoZoneBean.setNickname(videoBean.getNickname());
        videoZoneBean.setAvatar(videoBean.getAvatar());
        videoZoneBean.setShop(false);
        videoZoneBean.setFollow(true);
        videoZoneBean.setCover(videoBean.getCover());
        videoZoneBean.setShare(videoBean.getShare());
        return videoZoneBean;
    }
    /**
     * Same-city items add a distance string and living flag, and read shop data the same way as
     * the net source, but share is never copied.
     */
    public static VideoZoneBean parseBySameCityBean(SameCityBean.DataBean videoBean){
        VideoZoneBean videoZoneBean = new VideoZoneBean();
        videoZoneBean.setId(videoBean.getId());
        videoZoneBean.setType(VIDEO_TYPE_NORMAL);
        videoZoneBean.setUserId(videoBean.getUser_id());
        videoZoneBean.setGiveUp(videoBean.getGive_up());
        videoZoneBean.setCommentNum(videoBean.getComment_num());
        videoZoneBean.setTitle(videoBean.getTitle());
        videoZoneBean.setMusic(videoBean.getMusic());
        videoZoneBean.setVideo(videoBean.getVideo());
        videoZoneBean.setGift(videoBean.getGift());
        videoZoneBean.setCreateTime(videoBean.getCreate_time());
        videoZoneBean.setUpdateTime(videoBean.getUpdate_time());
        videoZoneBean.setDel(videoBean.getDel());
        videoZoneBean.setNickname(videoBean.getNickname());
        videoZoneBean.setAvatar(videoBean.getAvatar());

        videoZoneBean.setCover(videoBean.getCover());
        // String concatenation appends the unit, so a kilometre value of 3.5 becomes "3.5km".
        videoZoneBean.setDistance(videoBean.getKilometre()+"km");
        // Here the living flag is an int compared with 1, unlike the string "1" check in
        // parseByNetVideoBean.
        videoZoneBean.setLiving(videoBean.getLiveing() == 1);
        if (videoBean.getShop()!=null){  //有商品
            videoZoneBean.setShop(true);
            videoZoneBean.setShopId(videoBean.getShop().getShop_id());
            videoZoneBean.setShopName(videoBean.getShop().getTitle());
        }else {
            videoZoneBean.setShop(false);
        }
        videoZoneBean.setMeGive(videoBean.getMe_give());
        return videoZoneBean;
    }

    /**
     * My-video items copy the common fields plus cover, follow_video and meGive. follow and shop
     * keep their false defaults, and share stays null.
     */
    public static VideoZoneBean parseByMyVideo(MyVideoBean videoBean){
        VideoZoneBean videoZoneBean = new VideoZoneBean();
        videoZoneBean.setId(videoBean.getId());
        videoZoneBean.setType(VIDEO_TYPE_NORMAL);
        videoZoneBean.setUserId(videoBean.getUser_id());
        videoZoneBean.setGiveUp(videoBean.getGive_up());
        videoZoneBean.setCommentNum(videoBean.getComment_num());
        videoZoneBean.setTitle(videoBean.getTitle());
        videoZoneBean.setMusic(videoBean.getMusic());
        videoZoneBean.setVideo(videoBean.getVideo());
        videoZoneBean.setGift(videoBean.getGift());
        videoZoneBean.setCreateTime(videoBean.getCreate_time());
        videoZoneBean.setUpdateTime(videoBean.getUpdate_time());
        videoZoneBean.setDel(videoBean.getDel());
        videoZoneBean.setNickname(videoBean.getNickname());
        videoZoneBean.setAvatar(videoBean.getAvatar());

        videoZoneBean.setCover(videoBean.getCover());
        // Written straight to the public field, since follow_video has no setter.
        videoZoneBean.follow_video = videoBean.getFollow_video();
        videoZoneBean.setMeGive(videoBean.getMe_give());
        return videoZoneBean;
    }
    /**
     * Fills the same fields as parseByMyVideo, from FloatingBean.ListBean.
     */
    public static VideoZoneBean parseByFloatingVideo(FloatingBean.ListBean videoBean){
        VideoZoneBean videoZoneBean = new VideoZoneBean();
        videoZoneBean.setId(videoBean.getId());
        videoZoneBean.setType(VIDEO_TYPE_NORMAL);
        videoZoneBean.setUserId(videoBean.getUser_id());
        videoZoneBean.setGiveUp(videoBean.getGive_up());
        videoZoneBean.setCommentNum(videoBean.getComment_num());
        videoZoneBean.setTitle(videoBean.getTitle());
        videoZoneBean.setMusic(videoBean.getMusic());
        videoZoneBean.setVideo(videoBean.getVideo());
        videoZoneBean.setGift(videoBean.getGift());
        videoZoneBean.setCreateTime(videoBean.getCreate_time());
        videoZoneBean.setUpdateTime(videoBean.getUpdate_time());
        videoZoneBean.setDel(videoBean.getDel());
        videoZoneBean.setNickname(videoBean.getNickname());
        videoZoneBean.setAvatar(videoBean.getAvatar());

        videoZoneBean.setCover(videoBean.getCover());
        videoZoneBean.follow_video = videoBean.getFollow_video();
        videoZoneBean.setMeGive(videoBean.getMe_give());
        return videoZoneBean;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Set true only by the follow factory, or by the net factory when follow equals 1.
     */
    public boolean follow;

    /**
     * Raw string from the my-video and floating sources; it stays null for the other three
     * factories.
     */
    public String follow_video;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Lists most fields but leaves out description, is_adv, link and follow_video. share is
     * printed through its own toString inside quotes.
     */
    @Override
    public String toString() {
        return "VideoZoneBean{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", giveUp='" + giveUp + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", title='" + title + '\'' +
                ", music='" + music + '\'' +
                ", video='" + video + '\'' +
                ", gift='" + gift + '\'' +
                ", share='" + share + '\'' +
                ", shopId='" + shopId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", del='" + del + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", shop=" + shop +
                ", shopName='" + shopName + '\'' +
                ", meGive=" + meGive +
                ", cover='" + cover + '\'' +
                ", distance='" + distance + '\'' +
                ", follow=" + follow +
                ", living=" + living +
                '}';
    }
}
