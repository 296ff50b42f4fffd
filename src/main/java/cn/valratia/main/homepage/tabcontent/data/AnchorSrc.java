/*
 * Holds request parameters for a tab's data source, together with the PageTabEntityConfig it
 * belongs to, which is set and read through the two accessors.
 */
package cn.valratia.main.homepage.tabcontent.data;

import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

/**
 * Description : 配置数据源
 */
public class AnchorSrc extends IHttpClient.Params {
    PageTabEntityConfig config;
    public void setConfig( PageTabEntityConfig config){
        this.config = config;
    }

    public  PageTabEntityConfig getConfig(){
        return  config;
    }
}
