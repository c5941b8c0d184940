package com.ixvador.qijianghelp.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Attention animations for floating views.
 */
public class AnimUtil {

    /**
     * A "tada": the view shrinks a little, then grows while wobbling left and right, and settles
     * back to its normal size and angle. The animator is returned unstarted, lasting one second.
     */
    public static ObjectAnimator tada(View view) {
        Keyframe[] scale = {
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)};
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scale);
        float angle = 3f;
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -angle),
                Keyframe.ofFloat(.2f, -angle),
                Keyframe.ofFloat(.3f, angle),
                Keyframe.ofFloat(.4f, -angle),
                Keyframe.ofFloat(.5f, angle),
                Keyframe.ofFloat(.6f, -angle),
                Keyframe.ofFloat(.7f, angle),
                Keyframe.ofFloat(.8f, -angle),
                Keyframe.ofFloat(.9f, angle),
                Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(1000);
    }
}
