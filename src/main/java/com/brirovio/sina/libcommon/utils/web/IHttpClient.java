/*
 * Defines a fluent request builder: callers chain setters that fill the URL, params, file params,
 * headers, tag and flags on one instance, then call execute, which hands the collected state to
 * the abstract doRequest. The create factory always returns an OKGoClient, so init must run first
 * to set up that backend. Params is the ordered name/value list used for params, files and
 * headers. The subclass reads headers, tag and domainCheck straight from the fields rather than
 * from the doRequest arguments.
 */
package com.brirovio.sina.libcommon.utils.web;

import android.app.Application;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IHttpClient {
    /**
     * 初始化
     */
    public static void init(Application application) {
        OKGoClient.init(application);
    }

    /**
     * 创建一个具体的请求客户端
     */
    public static IHttpClient create() {
        return new OKGoClient();
    }
    /**
     * Fields are package-private so the subclass in this package can read them; an instance holds
     * the state of one request and nothing here resets it after execute.
     */
    URLListner listener;
    String url;
    boolean post;
    protected String tag;
    /**
     * Defaults to true, so the OkGo backend passes the URL through DomainCheck.replaceDomain
     * unless a caller turns this off.
     */
    protected boolean domainCheck = true;
    Params params;
    Params fileParams;
    Params headers;

    public IHttpClient setUrl(String url) {
        this.url = url;
        return this;
    }

    public IHttpClient setDomainCheck(boolean domainCheck) {
        this.domainCheck = domainCheck;
        return this;
    }

    public IHttpClient setTag(String tag) {
        this.tag = tag;
        return this;
    }


    /**
     * Created lazily, so a request with no parameters keeps params null and the backend passes a
     * null map instead of an empty one.
     */
    private void ensureParams() {
        if (params == null) {
            params = new Params();
        }
    }

    public IHttpClient setPost(boolean post) {
        this.post = post;
        return this;
    }

    public IHttpClient post() {
        this.post = true;
        return this;
    }

    /**
     * Keeps the caller's object by reference, so later addParam calls append to that same Params
     * instance.
     */
    public IHttpClient setParams(Params params) {
        this.params = params;
        return this;
    }

    /**
     * Copies the other list's entries into this builder's own list, creating it if needed; a null
     * argument throws NullPointerException.
     */
    public IHttpClient addParams(Params params) {
        ensureParams();
        this.params.items.addAll(params.items);
        return this;
    }

    public IHttpClient addHeader(String name, String value) {
        if (headers == null) {
            headers = new Params();
        }
        headers.addItem(name, value);
        return this;
    }

    public IHttpClient addParam(String name, String value) {
        ensureParams();
        params.addItem(name, value);
        return this;
    }

    public IHttpClient addParam(String name, int value) {
        ensureParams();
        params.addItem(name, String.valueOf(value));
        return this;
    }

    public IHttpClient addParam(String name, long value) {
        ensureParams();
        params.addItem(name, String.valueOf(value));
        return this;
    }

    /**
     * The stored value is a file path; the backend turns each entry into a multipart file part
     * under the given name.
     */
    public IHttpClient addFile(String name, String path) {
        if (fileParams == null) {
            fileParams = new Params();
        }
        fileParams.addItem(name, path);
        return this;
    }

    public IHttpClient setListener(URLListner listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 启动执行URL连接
     */
    public void execute() {
        // Only exceptions thrown while the request is being set up are caught here and printed;
        // the listener is not notified of them.
        try {
            doRequest(url, params, fileParams, post, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行请求，需要在此方法中解析返回值并回调给listener
     */
    public abstract void doRequest(String url, Params params, Params fileParams, boolean post, URLListner listener);

    public abstract void download(String url, String destDir, String fileName, IFileListner listener);


    /**
     * 取消url连接
     */
    public abstract void cancel(Object tag);

    public static class Param {
        String name;
        String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Params {
        List<Param> items = new ArrayList<>();

        public List<Param> getItems() {
            return items;
        }

        public void addItem(String name, String value) {
            items.add(new Param(name, value));
        }

        /**
         * Builds name=value pairs, each followed by '&', so items a=1 and b="x y" give
         * "a=1&b=x+y&" with a trailing ampersand; only values are URL-encoded as UTF-8. If
         * encoding throws, for example on a null value, the loop stops and the pairs built so far
         * are returned.
         */
        public String toEncodedString() {
            StringBuffer result = new StringBuffer();
            try {
                for (Param item : items) {
                    result.append(item.getName());
                    result.append("=");
                    result.append(URLEncoder.encode(item.getValue(), "UTF-8"));
                    result.append("&");
                }
            } catch (Exception e) {
            }
            return result.toString();
        }

        /**
         * Later entries overwrite earlier ones with the same name, so adding a=1 and then a=2
         * yields {a=2}.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<String, String>(items.size());
            try {
                for (Param item : items) {
                    map.put(item.getName(), item.getValue());
                }
            } catch (Exception e) {
            }
            return map;
        }

        @Override
        public String toString() {
            StringBuffer result = new StringBuffer();
            for (Param item : items) {
                result.append(item.getValue());
            }
            return result.toString();
        }
    }
}
