package com.ixvador.qijianghelp.utils.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvador.qijianghelp.utils.banner.adapter.MediaVideoBannerAdapter;
import com.ixvador.qijianghelp.utils.bean.ResourceBean;
import com.youth.banner.Banner;

/**
 * 图片/视频轮播：翻页由 BannerVideoManager 控制（视频页要等视频），不用 Banner 自带的自动轮播
 */
public class ChangeBanner extends Banner<ResourceBean, MediaVideoBannerAdapter> {

    public ChangeBanner(Context context) {
        super(context);
    }

    public ChangeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves to the next page; after the last page comes the first. Nothing happens with fewer than
     * two pages.
     */
    public void nextPage() {
        if (getRealCount() > 1) {
            setCurrentItem(getCurrentItem() + 1);
        }
    }
}
