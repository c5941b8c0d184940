package com.ixvador.qijianghelp.activity.videorecord.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicTypeBean {

    public ArrayList<TypeBean> datas = new ArrayList<>();

    /**
     * Appends to datas without clearing it, so names already present from an earlier call are also
     * skipped. Any exception stops the loop, and entries added before it stay in datas. The same
     * object is always returned.
     */
    public MusicTypeBean parse(String str){
        try {
            JSONObject object = new JSONObject(str);
            JSONArray array = object.optJSONArray("data");
            if(array != null && array.length() != 0){
                int len = array.length();
                for(int i=0;i<len;i++){
                    JSONObject jsonObject = array.optJSONObject(i);
                    String name = jsonObject.optString("name");
                    String id = jsonObject.optString("id_str");
                    JSONObject coverObject = jsonObject.optJSONObject("cover");
                    JSONArray urlJay = coverObject.optJSONArray("url_list");
                    // Entries without any cover URL are dropped. Otherwise only the first URL is
                    // kept.
                    if(urlJay == null || urlJay.length() == 0){
                        continue;
                    }
                    String url = urlJay.optString(0);
                    boolean isAdd = true;
                    int len1 = datas.size();
                    // Deduplicates by name. The first entry with a given name wins.
                    for(int j=0;j<len1;j++){
                        TypeBean bean = datas.get(j);
                        if(bean.name.equals(name)){
                            isAdd = false;
                            break;
                        }
                    }
                    if(isAdd){
                        TypeBean typeBean = new TypeBean(id, url, name);
                        datas.add(typeBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Throwable e){}
        return this;
    }

    /**
     * Inner class, so each instance is tied to an enclosing MusicTypeBean.
     */
    public class TypeBean{
        public TypeBean(String id, String img, String name) {
            this.id = id;
            this.img = img;
            this.name = name;
        }
        public String id;
        public String img;
        public String name;
    }
}
