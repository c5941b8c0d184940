/*
 * Binds four views of VideoRecordActivity, the three duration labels and the selection row, by
 * looking each one up by id in a source view. Each lookup throws if the view is missing or of the
 * wrong type. unbind nulls all four fields again.
 */
package com.ixvador.qijianghelp.activity.videorecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    private VideoRecordActivity target;

    public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
        // Searches the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
        this.target = target;

        target.tv15S = Utils.findRequiredViewAsType(source, R.id.tv15S, "field 'tv15S'", TextView.class);
        target.tv30S = Utils.findRequiredViewAsType(source, R.id.tv30S, "field 'tv30S'", TextView.class);
        target.tv60S = Utils.findRequiredViewAsType(source, R.id.tv60S, "field 'tv60S'", TextView.class);
        target.llSelectTime = Utils.findRequiredViewAsType(source, R.id.llSelectTime, "field 'llSelectTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoRecordActivity target = this.target;
        // unbind may run only once. It nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv15S = null;
        target.tv30S = null;
        target.tv60S = null;
        target.llSelectTime = null;
    }
}
