/*
 * A view panel of eight tappable gift rows, inflated from its own layout into this FrameLayout
 * when it is constructed. Every row runs the same handler: it first calls giftClick on the click
 * listener, then onCloseGift on the hide listener, so the owner learns of the pick before it is
 * told to close. Both listeners are set from outside after construction and must be in place
 * before any row is tapped, because the handlers call them without a null check. Showing and
 * hiding change only the inner main layout, not this view itself.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.miaoyin.R;

public class RoomGiftTest extends FrameLayout {

    private Context mContext;
    /**
     * The first field is the container that showGift and hideGift toggle; the numbered rows are
     * the tappable gift items inside it.
     */
    private LinearLayout mainLinerLayout,linearLayout1,linearLayout2,linearLayout3,linearLayout4;
    private LinearLayout linearLayout5,linearLayout6,linearLayout7,linearLayout8;
    /**
     * Both listener fields are typed to RoomGift's nested interfaces, so callers pass RoomGift
     * listeners rather than the interfaces declared in this class.
     */
    private RoomGift.OnGiftHideListener mAudioEffectPanelHideListener;
    private RoomGift.OnGiftClickListener onGiftClickListener;

    public interface OnGiftHideListener{
        void  onCloseGift();
    }
    public interface OnGiftClickListener{
        void  giftClick();
    }

    /**
     * Inflation must come before initView, because findViewById only finds the rows once the
     * layout is attached to this view.
     */
    public RoomGiftTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.audio_gift_test, this);
        initView();
    }

    /**
     * Looks up the container and eight rows by id; an id absent from the layout leaves a null
     * field, and setOnClickListener on it would throw.
     */
    private void initView() {
        mainLinerLayout = findViewById(R.id.audio_gift_test_ll);
        linearLayout1 = findViewById(R.id.audio_gift_test);
        linearLayout2 = findViewById(R.id.audio_gift_test1);
        linearLayout3 = findViewById(R.id.audio_gift_test2);
        linearLayout4 = findViewById(R.id.audio_gift_test3);
        linearLayout5 = findViewById(R.id.audio_gift_test5);
        linearLayout6 = findViewById(R.id.audio_gift_test6);
        linearLayout7 = findViewById(R.id.audio_gift_test7);
        linearLayout8 = findViewById(R.id.audio_gift_test8);

        linearLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the click is reported before the panel is asked to close, and
                // each of the eight handlers repeats this same pair of calls.
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
        linearLayout8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClickListener.giftClick();
                mAudioEffectPanelHideListener.onCloseGift();
            }
        });
    }

    public void setGiftHideListener(RoomGift.OnGiftHideListener mAudioEffectPanelHideListener) {
        this.mAudioEffectPanelHideListener = mAudioEffectPanelHideListener;
    }

    public void setOnGiftClickListener(RoomGift.OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    /**
     * Sets only the inner container visible; this FrameLayout's own visibility is unchanged, so it
     * must already be shown for this to have any effect.
     */
    public void showGift() {
        mainLinerLayout.setVisibility(VISIBLE);
    }

    public void hideGift() {
        mainLinerLayout.setVisibility(GONE);
    }

}
