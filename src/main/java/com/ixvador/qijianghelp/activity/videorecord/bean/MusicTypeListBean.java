/*
 * Turns a JSON response into MusicItemBean objects. It reads each element of the root "data" array
 * and appends the resulting beans to datas.
 */
package com.ixvador.qijianghelp.activity.videorecord.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicTypeListBean {

    /**
     * Filled by parse. It is never cleared, so a second parse call appends after the earlier
     * results.
     */
    public ArrayList<MusicItemBean> datas = new ArrayList<>();

    /**
     * Each element supplies cover_thumb.uri, play_url.uri, title, author and an integer duration
     * in seconds. A missing duration becomes "0", which shows as "00:00". Returns this, so a
     * caller can construct and parse in one expression.
     */
    public MusicTypeListBean parse(String str){
        try {
            JSONObject object = new JSONObject(str);
            JSONArray array = object.optJSONArray("data");
            // A missing or empty array leaves datas unchanged.
            if(array != null && array.length() != 0){
                int len = array.length();
                for(int i=0;i<len;i++){
                    JSONObject jsonObject = array.optJSONObject(i);
                    JSONObject imgObj = jsonObject.optJSONObject("cover_thumb");
                    JSONObject urlObj = jsonObject.optJSONObject("play_url");
                    // A missing nested object gives an empty URL instead of skipping the entry.
                    String fileUrl = urlObj != null ? urlObj.optString("uri") : "";
                    String imgUrl = imgObj != null ? imgObj.optString("uri") : "";
                    String length = "" + jsonObject.optInt("duration", 0);
                    String name = jsonObject.optString("title");
                    String author = jsonObject.optString("author");
                    MusicItemBean musicItemBean = new MusicItemBean(
                            name,
                            author,
                            imgUrl,
                            length,
                            fileUrl);
                    datas.add(musicItemBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Throwable e){}
        return this;
    }

}
