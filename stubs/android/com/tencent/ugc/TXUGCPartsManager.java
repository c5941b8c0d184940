// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The recorded clip files; none are ever made here, since recording does not start without a licence. */
public class TXUGCPartsManager {
    private final List<String> mParts = new ArrayList<>();

    public void deleteAllParts() {
        for (String path : mParts) {
            new File(path).delete();
        }
        mParts.clear();
    }
}
