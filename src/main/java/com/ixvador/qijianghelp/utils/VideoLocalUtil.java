package com.ixvador.qijianghelp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Registers generated videos with the system media library so they show up in the gallery.
 */
public class VideoLocalUtil {

    /**
     * Adds the video file with its duration (ms) to MediaStore. Nothing happens when the file is
     * missing; a refused insert is only logged.
     */
    public static void saveVideoInfo(Context context, String videoPath, long duration) {
        if (context == null || videoPath == null) {
            return;
        }
        File file = new File(videoPath);
        if (!file.exists()) {
            return;
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, now);
        values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
