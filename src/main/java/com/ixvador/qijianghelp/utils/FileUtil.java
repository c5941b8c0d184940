package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * The file a uri stands for. A bare path parsed as a Uri, or a file:// uri, gives that path
     * whether or not the file exists yet; content uris are resolved through FileUriHelper. When
     * nothing can be resolved, the returned file has the uri's path and does not exist.
     */
    public static File getFile(Context context, Uri uri) {
        String path = new FileUriHelper(context).getFilePathByUri(uri);
        if (path == null) {
            path = uri.getPath() == null ? "" : uri.getPath();
        }
        return new File(path);
    }
}
