/*
 * Makes a blocking HTTP POST to a fixed endpoint with an empty body, passing the target stream URL
 * and a URL type in request headers, so it must run off the main thread. On a 200 response with
 * urlType 2, the trimmed body becomes anchorInfo.security_url. For any other urlType, the
 * untrimmed body goes to the wrapper's setCoverUrl. Other status codes are ignored, and exceptions
 * are printed and swallowed.
 */
package cn.valratia.zhiboactivity.handler;

import android.util.Log;

import cn.valratia.zhiboactivity.PlayRoom.StreamLiveWrap;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NGBRunnable implements Runnable {
    WeakReference<StreamLiveWrap> wrapRef;
    /**
     * The constructor does not set this; it must be assigned before run when urlType is 2.
     */
    ZhuboInfo.AnchorInfo anchorInfo;
    String targetUrl;
    /**
     * Defaults to 3, which sends the result to setCoverUrl.
     */
    int urlType=3;
    public NGBRunnable(String url, StreamLiveWrap wrap) {
        targetUrl=url;
        wrapRef=new WeakReference<>(wrap);
    }

    private String  readStream(InputStream inStream) throws  IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, StandardCharsets.UTF_8));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        // readLine strips line breaks, so a body of "a\nb" becomes "ab".
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        reader.close();
        return buffer.toString();

    }
    @Override
    public void run() {
        try {
            URL url = new URL("http://sdkoptedge.pridelix.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            //设置请求方法
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            //添加请求头数据
            connection.setRequestProperty("WS_RETIP_NUM", "1");
            connection.setRequestProperty("WS_URL_TYPE", urlType + "");
            connection.setRequestProperty("WS_URL", targetUrl);
            connection.connect();

            //获取连接请求体
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));
            // An empty body is written and closed before getResponseCode reads the reply.
            out.write("");
            // 释放内存资源
            out.close();

            //获取返回的数据
            int code = connection.getResponseCode();
            if (code == 200) {
                InputStream inStream = connection.getInputStream();
                String result = readStream(inStream);
                if (urlType==2)
                {
                    anchorInfo.security_url=result.trim();
                }
                else {
                    // The wrapper is held weakly; if it is gone, the result is dropped.
                    if (null!=wrapRef.get())
                        wrapRef.get().setCoverUrl(result);
                }
                Log.d("kwwl","result=============" + result);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
