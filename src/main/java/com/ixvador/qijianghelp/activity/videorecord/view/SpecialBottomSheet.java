/*
 * Pops up a horizontal list of five motion effects. Tapping item n highlights it and calls
 * applyMotion(n), which does four things. It reads the current time and the duration from the
 * shared VideoProgressController, and asks VideoEditUtil's editor to run the effect over that
 * span. It then pushes the effect type onto a local list and adds a coloured section to the
 * timeline. undoMotion pops one entry from the local list, the editor's last effect and the
 * timeline's last section, so each apply is undone by one undo.
 */
package com.ixvador.qijianghelp.activity.videorecord.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.ixvador.qijianghelp.activity.videorecord.IconTextAdapter;
import com.ixvador.qijianghelp.activity.videorecord.bean.BeautyData;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with the special (motion) effects. A tap applies the effect from the timeline's
 * current time to the end of the video and marks that range on the timeline in the effect's colour;
 * undoMotion removes the most recent one.
 */
public class SpecialBottomSheet extends BottomPopupView {
    /**
     * Entry i of this array, of EFFECT_COLORS and of the item list built in onCreate all describe
     * the same effect. All three must keep the same order and length, because applyMotion indexes
     * both arrays by the tapped position.
     */
    private static final int[] EFFECT_TYPES = {
            TXVideoEditConstants.TXEffectType_SOUL_OUT,
            TXVideoEditConstants.TXEffectType_SPLIT_SCREEN,
            TXVideoEditConstants.TXEffectType_DARK_DRAEM,
            TXVideoEditConstants.TXEffectType_ROCK_LIGHT,
            TXVideoEditConstants.TXEffectType_MIRROR
    };
    /**
     * Each colour carries alpha 0x99, so the thumbnails stay visible under a marked section.
     */
    private static final int[] EFFECT_COLORS = {
            Color.parseColor("#99EC5F9B"),
            Color.parseColor("#9985C9F0"),
            Color.parseColor("#99F0C36A"),
            Color.parseColor("#997ED7A5"),
            Color.parseColor("#99B38CF0")
    };

    private final Context mContext;
    private final VideoProgressController mVideoProgressController;
    /**
     * Effect types in the order applied, newest last. undoMotion uses it only to know whether
     * anything is left to undo.
     */
    private final List<Integer> mAppliedEffects = new ArrayList<>();
    private RecyclerView recyclerView;

    public SpecialBottomSheet(@NonNull Context context, VideoProgressController videoProgressController) {
        super(context);
        mContext = context;
        mVideoProgressController = videoProgressController;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_recycler;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.bottomRecycler);
        List<BeautyData> effects = new ArrayList<>();
        effects.add(new BeautyData(R.mipmap.motion_soul_out, "灵魂出窍"));
        effects.add(new BeautyData(R.mipmap.motion_split_screen, "分屏"));
        effects.add(new BeautyData(R.mipmap.motion_dark_dream, "暗黑幻境"));
        effects.add(new BeautyData(R.mipmap.motion_rock_light, "动感光波"));
        effects.add(new BeautyData(R.mipmap.motion_mirror, "镜像"));
        IconTextAdapter adapter = new IconTextAdapter(effects);
        adapter.setTextColor(Color.parseColor("#FFCD21"));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((IconTextAdapter) adapter).setSelectPos(position);
                // The return value is ignored, so a tap at the very end highlights the item even
                // though nothing is applied.
                applyMotion(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies effect number position (in the list order) from the current time to the end.
     *
     * @return false when nothing is left to apply it to
     */
    public boolean applyMotion(int position) {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        long start = mVideoProgressController.getCurrentTimeMs();
        long end = mVideoProgressController.getDuration();
        // Example: a duration of 8000 ms with the cursor at 8000 gives end <= start, so no effect
        // and no section are added. A null editor also changes nothing.
        if (editer == null || end <= start) {
            return false;
        }
        int type = EFFECT_TYPES[position];
        // With the cursor at 3000 ms of an 8000 ms video, the effect covers 3000 to 8000, and the
        // same span is coloured on the timeline.
        editer.startEffect(type, start);
        editer.stopEffect(type, end);
        mAppliedEffects.add(type);
        mVideoProgressController.addColorfulSection(start, end, EFFECT_COLORS[position]);
        return true;
    }

    /**
     * Removes the most recently applied effect; does nothing when none is left.
     */
    public void undoMotion() {
        if (mAppliedEffects.isEmpty()) {
            return;
        }
        // The local entry is removed even when there is no editor, so the list stays one-to-one
        // with the timeline sections removed below.
        mAppliedEffects.remove(mAppliedEffects.size() - 1);
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer != null) {
            editer.deleteLastEffect();
        }
        mVideoProgressController.removeLastColorfulSection();
    }
}
