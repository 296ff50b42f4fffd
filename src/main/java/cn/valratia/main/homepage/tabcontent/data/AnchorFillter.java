/*
 * Holds one shared pair of anchor id lists: a whitelist downloaded by loadWhiteList and a list of
 * ids recorded through addAnchor. filterList removes entries from a feed page in place, and ad
 * entries are never touched. It drops entries missing from the whitelist when that filter is
 * active, and entries whose id was recorded. addAnchor also raises a flag that takeChangedFlag
 * reads and clears in one call. Neither list removes duplicates.
 */
package cn.valratia.main.homepage.tabcontent.data;

import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnchorFillter {
    // 需要过滤掉的主播ID列表
    private final List<Long> anchorIds;
    // 白名单ID列表
    private final List<Long> whiteList ;
    /**
     * Created lazily by getInstance, so both lists live for the rest of the process.
     */
    static AnchorFillter instance;

    private boolean hasNewAnchor;
    private AnchorFillter(){
        anchorIds = new ArrayList<>();
        whiteList = new ArrayList<>();
    }

    public static AnchorFillter getInstance(){
        if(instance==null) instance = new AnchorFillter();
        return instance;
    }

    /**
     * The whitelist filter needs both the switch and a non-empty list, so nothing is removed on
     * whitelist grounds until a load has added ids.
     */
    private boolean isFilterEnabled(){
        if(!UtilSwitch.getInstance().isFilterWhiteList())return  false;
        // 白名单列表不为空
        return whiteList.size()!=0;
    }

    public void loadWhiteList(){
        IHttpClient client = IHttpClient.create();
        // The current time is appended as a query string so each request URL differs.
        client.setUrl(ZhiboContext.URL_WHITE_LIST + "?" + System.currentTimeMillis());
        client.setListener(new URLListner() {
            @Override
            public Object parse(String data) {
                // The raw response string is passed through unchanged; onData(Object) casts it
                // back and hands it to the String overload.
                return parseString(data);
            }

            @Override
            public void onData(Object data) {
                onData((String) data);
            }

            public String parseString(String data) {
                return data;
            }

            public void onData(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt("code");
                    // Only code 200 adds ids, and they are appended to what is already there, so
                    // repeated loads add the same ids again. A missing "list" throws inside the
                    // try and is only printed.
                    if(code==200){

                        JSONArray jsonArray = json.optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optLong yields 0 for an entry that is not a number.
                            long uid = jsonArray.optLong(i);
                            whiteList.add(uid);
                        }
                    }

                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
            }

        });
        client.execute();
    }

    /**
     * Nothing happens when changed is false. A repeated id is added again, and the flag is set
     * each time.
     */
    public void addAnchor(long id,boolean changed){

        if(changed){
            try{
                anchorIds.add(id);
                hasNewAnchor = true;
            }catch (Exception e){
                UtilLog.logError("anchor",e.toString());
            }
        }
    }

    public boolean containsAnchor(long id){
        // This is a linear scan that compares unboxed values.
        for (Long anchorId : anchorIds) {
            if(id==anchorId) return true;
        }
        return false;
    }
    /**
     * 过滤条目
     * @param list 要处理的列表
     * @return 是否过滤
     */
    public boolean filterList(List<AbsInfo> list){
        boolean fill = false;
        if(list!=null){
            Iterator<AbsInfo> iterator = list.iterator();
            try{
                while(iterator.hasNext()){
                    AbsInfo absInfo = iterator.next();
                    // 跳过广告
                    if(absInfo.isAD()) continue;
                    // Assumes every entry that is not an ad is an AnchorInfo; any other type
                    // throws, and the exception is caught below.
                    ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo)absInfo;
                    // 白名单过滤
                    if(isFilterEnabled()){
                        if(!whiteList.contains(anchor.id)){
                            fill = true;
                            iterator.remove();
                            // Skips the second check, because calling iterator.remove twice on one
                            // entry throws IllegalStateException.
                            continue;
                        }
                    }

                    // 已记录主播过滤
                    if(containsAnchor(anchor.id)){
                        fill = true;
                        iterator.remove();

                    }
                }
            }catch (Exception e){
                // An exception stops the pass partway. Entries already removed stay removed, and
                // the result reports only those removals.
                return fill;
            }
            return fill;
        }
        return false;
    }

    /**
     * Reads and clears the flag together, so each batch of added anchors is reported once.
     */
    public boolean takeChangedFlag(){
        boolean changed = hasNewAnchor;
        hasNewAnchor = false;
        return changed;
    }
}
