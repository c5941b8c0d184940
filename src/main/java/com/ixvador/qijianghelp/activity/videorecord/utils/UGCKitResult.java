package com.ixvador.qijianghelp.activity.videorecord.utils;

/**
 * Result of a cut: errorCode 0 is success; outputPath and coverPath are the generated video and its
 * cover (null when the step made no file).
 */
public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}
