package com.ixvador.qijianghelp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import com.ixvador.qijianghelp.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes resource bitmaps and writes bitmaps (QR codes, video covers) to AppConfig.IMAGE_PATH.
 */
public class BitmapUtil {

    private static volatile BitmapUtil instance;

    private BitmapUtil() {
    }

    public static BitmapUtil getInstance() {
        if (instance == null) {
            synchronized (BitmapUtil.class) {
                if (instance == null) {
                    instance = new BitmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The resource as a bitmap, or null when it cannot be decoded.
     */
    public Bitmap decodeBitmap(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            return BitmapFactory.decodeResource(App.getContext().getResources(), resId, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as a PNG in the image folder and lets the gallery know about it. Returns
     * the file path, or null when writing failed.
     */
    public String saveBitmap(Bitmap bitmap) {
        String path = writeBitmap(bitmap, "IMG_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        if (path != null) {
            MediaScannerConnection.scanFile(App.getContext(), new String[]{path}, null, null);
        }
        return path;
    }

    /**
     * Grabs the first frame of the video and saves it as a JPEG cover. Returns the cover path, or
     * null when the video cannot be read or the file cannot be written.
     */
    public static String saveVideoCover(String videoPath) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        String name = "cover_" + System.currentTimeMillis() + ".jpg";
        return writeBitmap(frame, name, Bitmap.CompressFormat.JPEG);
    }

    private static String writeBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(AppConfig.IMAGE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
