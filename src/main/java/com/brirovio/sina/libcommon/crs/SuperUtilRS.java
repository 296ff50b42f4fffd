/*
 * Parses a JSON string into a message whose shape depends on its integer type field. parse first
 * stores the type and the raw JSON. It then fills result1 for types 2 and 4, or result2 for type
 * 7; any other type leaves both null. A JSONException is printed and swallowed, so the caller
 * always gets an object back and must check which result is non-null.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperUtilRS extends CRSBase  {
     public static final int CRS_MSG = 0x163F;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
    private int mType;
    private String json;


    /**
     * Shape used for type 7; parse fills only its type and its list of strings.
     */
    public static class Result2 {
        public int type;
        public long suid;
        public long duid;
        public List<String> data;
        public String url;
    }

    /**
     * Shape used for types 2 and 4; parse fills url for type 2 and the nested data object for type
     * 4, never suid or duid.
     */
    public static class Result1 {
        public int type;
        public long suid;
        public long duid;
        public String url;
        public ResultForUtil data;
        public static class ResultForUtil {
            public String roomip;
            public String ngburl;
            public String appinfo;
            public String nettype;
        }
    }

    public Result1 result1;
    public Result2 result2;

    public static SuperUtilRS parse(String json) {
        SuperUtilRS result = new SuperUtilRS();
        JSONObject root;
        try {
            root = new JSONObject(json);
            // getInt throws if type is missing or not numeric, which ends parsing before setType
            // and setJson run, so getType stays 0 and getJson null.
            int type = root.getInt("type");
            result.setType(type);
            result.setJson(json);
            // Example: {"type":2,"url":"x"} yields result1 with type 2 and url x, while result2
            // stays null.
            if (type == 2) {
                Result1 result1 = new Result1();
                result1.type = type;
                result1.url = root.getString("url");
                result.result1 = result1;
                return result;
            }
            if (type == 4) {
                Result1 result1 = new Result1();
                result1.type = type;
                // If data is missing or not an object, getJSONObject throws and result.result1
                // stays null, though type and json are already set.
                if (root.getJSONObject("data") != null) {
                    JSONObject jsonObject = root.getJSONObject("data");
                    Result1.ResultForUtil data = new Result1.ResultForUtil();
                    data.appinfo = jsonObject.getString("appinfo");
                    data.ngburl = jsonObject.getString("ngburl");
                    data.nettype = jsonObject.getString("nettype");
                    data.roomip = jsonObject.getString("roomip");
                    result1.data = data;
                }
                result.result1 = result1;
                return result;
            }
            if (type == 7) {
                Result2 result2 = new Result2();
                result2.type = type;
                result2.data = new ArrayList<String>();
                if (root.getJSONArray("data") != null) {
                    // Each element is cast to String; a non-string entry raises
                    // ClassCastException, which is not a JSONException, so it escapes parse.
                    for (int i = 0; i < root.getJSONArray("data").length(); i++){
                        result2.data.add((String) root.getJSONArray("data").get(i));
                    }
                }

                result.result2 = result2;
                return result;
            }
        } catch (JSONException e) {
            // Only JSONException lands here, and the partly filled result is still returned below.
            e.printStackTrace();
        }
        return result;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
