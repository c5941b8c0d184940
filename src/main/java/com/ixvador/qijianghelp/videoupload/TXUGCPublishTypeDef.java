package com.ixvador.qijianghelp.videoupload;

/**
 * Parameters, results and listeners of the short-video upload (TXUGCPublish).
 */
public class TXUGCPublishTypeDef {

    public static final int PUBLISH_RESULT_OK = 0;
    /**
     * The parameters were refused before anything was sent (no video file).
     */
    public static final int PUBLISH_RESULT_INVALID_PARAM = 1001;
    /**
     * The upload did not reach the server, or the server refused it.
     */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1002;

    public static class TXPublishParam {
        /**
         * Upload signature (cos.TXSignature), sent with the files.
         */
        public String signature;
        public String videoPath;
        /**
         * Optional cover image.
         */
        public String coverPath;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        /**
         * Server id of the uploaded file.
         */
        public String videoId;
        public String videoURL;
        public String coverURL;

        @Override
        public String toString() {
            return "TXPublishResult{retCode=" + retCode + ", descMsg='" + descMsg + "', videoId='" + videoId
                    + "', videoURL='" + videoURL + "', coverURL='" + coverURL + "'}";
        }
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXMediaPublishResult {
        public int retCode;
        public String descMsg;
        public String mediaId;
        public String mediaURL;

        @Override
        public String toString() {
            return "TXMediaPublishResult{retCode=" + retCode + ", descMsg='" + descMsg + "', mediaId='" + mediaId
                    + "', mediaURL='" + mediaURL + "'}";
        }
    }

    public interface ITXMediaPublishListener {
        void onMediaPublishProgress(long uploadBytes, long totalBytes);

        void onMediaPublishComplete(TXMediaPublishResult mediaResult);
    }
}
