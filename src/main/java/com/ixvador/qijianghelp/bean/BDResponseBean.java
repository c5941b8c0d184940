package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

/**
 * Token fields are named exactly as the keys listed above. It also has the success/message/code
 * trio used by the other response beans.
 */
public class BDResponseBean implements Serializable {
    /**
     * refresh_token : REFRESH_TOKEN_PLACEHOLDER
     * expires_in : 2592000
     * scope : public audio_tts_post wise_adapt lebo_resource_base lightservice_public hetu_basic lightcms_map_poi kaidian_kaidian ApsMisTest_Test权限 vis-classify_flower lpq_开放 cop_helloScope ApsMis_fangdi_permission smartapp_snsapi_base smartapp_mapp_dev_manage iop_autocar oauth_tp_app smartapp_smart_game_openapi oauth_sessionkey smartapp_swanid_verify smartapp_opensource_openapi smartapp_opensource_recapi fake_face_detect_开放Scope vis-ocr_虚拟人物助理 idl-video_虚拟人物助理 smartapp_component smartapp_search_plugin avatar_video_test
     * session_key : SESSION_KEY_PLACEHOLDER
     * access_token : ACCESS_TOKEN_PLACEHOLDER
     * session_secret : SESSION_SECRET_PLACEHOLDER
     */

    public String refresh_token;
    /**
     * Integer and Boolean wrappers stay null when never set. code is a primitive and defaults to
     * 0.
     */
    public Integer expires_in;
    public String scope;
    public String session_key;
    public String access_token;
    public String session_secret;

    public Boolean success;
    public String message;
    public int code;
}
