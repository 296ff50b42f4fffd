package cn.valratia.main.homepage.tabcontent;

import cn.valratia.main.homepage.tabcontent.data.OkGsonSurport;

import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton cursor over the anchor list, used to step to the next or previous non-ad
 * entry. The data source is held weakly, so it stops supplying anchors once collected.
 */
public class AnchorListWrap {
    private int position;
    private WeakReference<OkGsonSurport<AbsInfo>> surportRef;
    List<AbsInfo> list;
    int fixedCount;
    ZhuboInfo.AnchorInfo[] fixedAnchors;
    static AnchorListWrap instance;
    boolean needsRefresh = false;
    private AnchorListWrap(){}

    private  List<AbsInfo> getList(){
        // After a loadMore, the list is rebuilt on every access until its size changes, i.e. until
        // the new page has arrived.
        if(needsRefresh){
            int oldsize =  list.size();
            reload();
            if(oldsize!= list.size()){
                needsRefresh = false;
            }
        }
        return list;
    }

    public static   AnchorListWrap getInstance(){
        if(instance==null){
            instance =new AnchorListWrap();
        }
        return instance;
    }

    /**
     * Wraps from the end to the start, skipping ads, without moving position. If the list has no
     * anchors this loops until list.get fails, and the catch returns null.
     */
    public ZhuboInfo.AnchorInfo nextAnchor(){
        int cursor = position;
        ZhuboInfo.AnchorInfo nextAnchor =  null;
        try{
            List<AbsInfo> list =getList();
            while(true){
                if (cursor+1 >= list.size()) {
                    cursor = -1;
                }
                AbsInfo tempAnchor = list.get(++cursor);
                if (!tempAnchor.isAD()) {
                    nextAnchor = (ZhuboInfo.AnchorInfo)tempAnchor;
                    break;
                }
            }
            // Fewer than 3 entries after the found anchor triggers a load of the next page.
            if(list.size()-cursor<3){
                needsRefresh = true;
                surportRef.get().loadMore();
            }
        }catch (Exception e){
        }
        return  nextAnchor;
    }

    public void setFixedAnchor(int index,ZhuboInfo.AnchorInfo anchor) {
        if ( fixedAnchors==null) {
            // Only two fixed slots exist; index 0 or 1, anything else throws.
            fixedAnchors = new ZhuboInfo.AnchorInfo[2];
        }
        this. fixedAnchors[index] = anchor;
    }

    public void seekToAnchor(long uid,boolean isFromBegin){
        try{
            // When not starting from the beginning, the fixed anchors at the head are skipped. An
            // ad in the range fails the cast and the catch ends the search with position
            // unchanged.
            int seek = isFromBegin?0: this.fixedCount;
            List<AbsInfo> list = getList();
            for(int i = seek ;i<list.size();i++){
                ZhuboInfo.AnchorInfo anchor =(ZhuboInfo.AnchorInfo)list.get(i) ;
                if(anchor.id==uid){
                    this.position=i;
                    break;
                }
            }
        }catch (Exception e){
        }
    }

    public void setDataSource(OkGsonSurport<AbsInfo> surport){
        this.surportRef =new WeakReference<OkGsonSurport<AbsInfo>>(surport) ;
    }

        /**
         * Steps position to the next or previous non-ad entry, wrapping at both ends. If every
         * entry from there on is an ad, position stops at the last one visited.
         */
        public void moveCursor( boolean isMoveBack){
        List<AbsInfo> list = getList();
        if(!isMoveBack){
            if (this.position+1 >= list.size()) {
                this.position = -1;
            }
            for(int i = this.position+1;i<list.size();i++){
                AbsInfo item = list.get(i);
                position++;
                if(!item.isAD()){
                    break;
                }
            }
        } else{
            if (this.position <= 0) {
                this.position = list.size();
            }
            for (int i = position-1; i >=0 ; i--) {
                AbsInfo item  = list.get(i);
                this.position--;
                if (!item.isAD()){
                    break;
                }
            }
        }
    }


    /**
     * Mirror of nextAnchor: wraps to the end, skips ads, and leaves position unchanged.
     */
    public ZhuboInfo.AnchorInfo previousAnchor(){
            int cursor = position;
            ZhuboInfo.AnchorInfo previousAnchor = null;
            try{
            List<AbsInfo> list = getList();
        while (true) {
            if (cursor - 1 < 0) {
                cursor = list.size();
            }
            AbsInfo tempAnchor = list.get(--cursor);
            if (!tempAnchor.isAD()) {
                previousAnchor = (ZhuboInfo.AnchorInfo)tempAnchor;
                break;
            }
        }

            }catch (Exception e){
            }
        return previousAnchor;
    }
    public void reload(){
        try {
            // Fixed anchors are placed at the head only when the source asks to jump to first.
            // fixedCount records how many, so seekToAnchor can skip them.
            boolean isJumpFirst = surportRef.get() != null ?surportRef.get().isJumpToFirst() : false;
            if(list==null){
                list = new ArrayList<AbsInfo>();
            } else {
                // Clears the same list instance, so callers holding the returned list see it
                // refilled in place.
                list.clear();
            }
            fixedCount = 0 ;
            if(isJumpFirst && fixedAnchors!=null){

                for(ZhuboInfo.AnchorInfo fixedAnchor:fixedAnchors) {
                    if (fixedAnchor != null) {
                        list.add(fixedAnchor);
                        fixedCount++;
                    }
                }
            }

            if(surportRef.get()!=null) {
                list.addAll( surportRef.get().getAnchors());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
