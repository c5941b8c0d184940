// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.listener;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnOpenAlbumResultListener {
    void onResult(int requestCode, List<LocalMedia> result);
}
