/*
 * Turns a request identified by suid, duid and type, under message code 5695, into JSON strings.
 * Each onGet method checks type first: 3 gives a type-4 device-info object, 1 gives a type-2
 * pull-url object, and 6 gives a type-7 list of resolved addresses. Any other type yields an empty
 * string, and so does a JSONException or a failed host lookup.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperUtilRQ extends CRSBase {

    public static final int CRS_MSG = 5695;

    /**
     * 发起者
     */
    private long suid;

    /**
     * 目标
     */
    private long duid;

    /**
     * 获取类型
     */
    private int type;

    private String url;

    private long tuid;


    public SuperUtilRQ(long suid, long duid, int type ) {
        this.suid = suid;
        this.duid = duid;
        this.type = type;
    }

    public SuperUtilRQ(long suid, long duid, int type, String url) {
        this.suid = suid;
        this.duid = duid;
        this.type = type;
        this.url = url;
    }

    /**
     * tuid comes before type here, while the url constructor puts url last; the first constructor
     * leaves url null and tuid 0.
     */
    public SuperUtilRQ(long suid, long duid, long tuid, int type) {
        this.suid = suid;
        this.duid = duid;
        this.tuid = tuid;
        this.type = type;
    }

    public long getDuid() {
        return duid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getSuid() {
        return suid;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDuid(long duid) {
        this.duid = duid;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String onGetDeivceInfo(String roomIp, String netType, String appInfo, String ngbUrl )
    {
        if( 3 == type ){
            JSONObject jObject = new JSONObject();
            try{
                jObject.put( "suid", suid );
                jObject.put( "duid", duid );
                jObject.put( "tuid", tuid );
                // The output carries type 4, not the request's 3; data nests the four strings
                // passed in.
                jObject.put( "type", 4 );

                JSONObject jObjectData = new JSONObject();
                jObjectData.put( "roomip", roomIp );
                jObjectData.put( "nettype", netType );
                jObjectData.put( "appinfo", appInfo );
                jObjectData.put( "ngburl",ngbUrl);
                jObject.put( "data", jObjectData);
                return jObject.toString();
            }catch( JSONException e ){
                e.printStackTrace();
            }
        }

        return "";
    }
    public String onGetPullUrl( String Url )
    {
        if( 1 == type ){
            JSONObject jObject = new JSONObject();
            try{
                jObject.put( "suid", suid );
                // The url key takes the argument, not the stored url field; only suid goes with
                // it.
                jObject.put( "url", Url );
                jObject.put( "type", 2 );
                return jObject.toString();
            }catch( JSONException e ){
                e.printStackTrace();
            }
        }

        return "";
    }
    public String onGetAnchorNodeList( String result ) {
        if( 6 == type ){
            JSONObject jObject = new JSONObject();
            try {
                jObject.put( "suid", suid);
                jObject.put( "duid", duid);
                // The tuid key is filled from suid, so the tuid field is not sent in this output.
                jObject.put( "tuid", suid);
                jObject.put( "type", 7);
                JSONArray jArray = new JSONArray();
                // getAllByName returns every address for the host name and may block on a DNS
                // lookup, while a literal IP comes back as itself. Each address is added in its
                // text form, so two A records give a two-element array.
                InetAddress[] ias = InetAddress.getAllByName(result);
                if(null != ias && ias.length > 0){
                    for (int i = 0; i< ias.length; i++){
                        jArray.put(ias[i].getHostAddress());
                    }
                }
                jObject.put( "data", jArray );

                return jObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                // An unresolvable name falls through to the empty-string return.
                e.printStackTrace();
            }
        }

        return "";
    }
}
