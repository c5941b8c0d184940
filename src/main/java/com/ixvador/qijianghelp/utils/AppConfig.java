package com.ixvador.qijianghelp.utils;

import android.content.Context;

import com.ixvador.qijianghelp.App;

import java.io.File;

/**
 * Folders the app writes to, all under its own external files folder (the internal files folder
 * when no external storage is mounted).
 */
public class AppConfig {

    /**
     * Root of the app's folders, ending with a separator.
     */
    public static final String BASE_PATH = getBasePath();

    /**
     * Recorded, edited and downloaded videos and their covers. Ends with a separator, because
     * VideoEditUtil appends file names to it directly.
     */
    public static final String VIDEO_PATH = BASE_PATH + "video" + File.separator;

    /**
     * Downloaded background music. Callers add the separator before the file name.
     */
    public static final String MUSIC_PATH = BASE_PATH + "music";

    /**
     * Saved pictures (QR codes, video covers). Ends with a separator.
     */
    public static final String IMAGE_PATH = BASE_PATH + "image" + File.separator;

    private static String getBasePath() {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
