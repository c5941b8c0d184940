/*
 * Reuses the voice room list and changes only its request parameters, building a fresh map with
 * nearby set to "1" on each call.
 */
package com.ixvador.qijianghelp.fragment.live;

import android.util.ArrayMap;

import com.ixvador.qijianghelp.trtcvoiceroom.ui.list.VoiceRoomListFragment;

/**
 * 直播页“附近”：同城主播的语聊房
 */
public class NearbyFragment extends VoiceRoomListFragment {

    @Override
    protected ArrayMap<String, String> roomListParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("nearby", "1");
        return params;
    }
}
