/*
 * Implements the request builder on OkGo: init configures one OkHttpClient inside the OkGo
 * singleton, and every later doRequest or download goes through that singleton, tagged with the
 * builder's tag so cancel can stop it. doRequest turns params into a map, file params into
 * multipart parts and headers into request headers, sends a POST or GET, and hands the response to
 * a URLListner or to a no-op callback. download writes the body to a file and relays progress,
 * success and failure to an IFileListner. createSystemTrustClient builds a separate client that
 * init does not use.
 */
package com.brirovio.sina.libcommon.utils.web;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 基于 OkGo 的请求实现
 *
 */
public class OKGoClient extends IHttpClient {
    /**
     * Must run once before any request, because create and all request methods go through the OkGo
     * singleton set up here; if no platform trust manager can be found, the error is rethrown as
     * RuntimeException, so startup fails instead of continuing with an unconfigured client.
     */
    public static void init(Application application) {
        //「必须调用」初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Sends OkHttp's log lines to UtilLog under the "OkGo" tag; the BODY level includes full
        // request and response bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                UtilLog.logInfo("OkGo", message);
            }
        });
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        //全局超时时间，均为30秒
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        //使用内存保持cookie，app退出后，cookie消失
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        // TLS uses the platform's default X509 trust manager, so server certificates are checked
        // against the device trust store; the same manager object is passed to sslSocketFactory
        // together with the factory.
        try {
            X509TrustManager systemTrustManager = defaultTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{systemTrustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), systemTrustManager);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        OkGo.getInstance()
                .init(application)                       //必须调用初始化
                .setOkHttpClient(builder.build())         //必须设置OkHttpClient
                .setRetryCount(2);                    //全局统一超时重连次数
    }

    /**
     * Initialising the factory with a null KeyStore loads the system default store; the first
     * X509TrustManager it offers is returned, and a GeneralSecurityException is thrown if there is
     * none.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    /**
     * Builds a client whose server-certificate check forwards to the system trust manager and
     * whose hostname check defers to the platform default verifier; none of init's timeouts,
     * logging or cookie settings apply here, and any setup exception is rethrown unchecked.
     */
    public static OkHttpClient createSystemTrustClient() {
        try {
            TrustManager[] trustManagers = new TrustManager[1];
            final X509TrustManager systemTrustManager = defaultTrustManager();
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    systemTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            trustManagers[0] = trustManager;
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {

                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches the value given to setTag on the builders that issued the requests.
     */
    @Override
    public void cancel(Object tag) {
        //取消与tag对应的请求
        OkGo.getInstance().cancelTag(tag);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void doRequest(String url, Params params, Params fileParams, boolean post, URLListner listener) {
        // The URL is rewritten before the branch, so GET and POST both go to the replaced address.
        if (domainCheck) {
            url = DomainCheck.replaceDomain(url);
        }
        // URLListner extends AbsCallback, so it is passed on directly; a null listener is replaced
        // so that execute always receives a callback.
        AbsCallback callBack = listener;
        if (listener == null) {
            callBack = new EmptyCallBack();
        }
        if (post) {
            PostRequest request = OkGo.post(url).tag(tag);
            request.params(params != null ? params.toMap() : null);
            if (fileParams != null) {
                for (Param param : fileParams.getItems()) {
                    // Each file becomes a part named by the param name, with its path also used as
                    // the file name, and the request is switched to multipart.
                    request.params(param.name, new File(param.value), param.value);
                    request.isMultipart(true);
                }
            }
            // Headers, like tag and domainCheck, come from this instance's fields and not from the
            // method arguments.
            if (headers != null) {
                for (Param header : headers.getItems()) {
                    request.headers(header.name, header.value);
                }
            }
            request.execute(callBack);
        } else {
            GetRequest request = OkGo.get(url).tag(tag);
            request.params(params != null ? params.toMap() : null);
            if (headers != null) {
                for (Param header : headers.getItems()) {
                    request.headers(header.name, header.value);
                }
            }
            request.execute(callBack);
        }
    }

    /**
     * Runs a plain GET that ignores params, file params and headers; it does not go through
     * execute, so exceptions thrown during setup reach the caller.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void download(String url, String destDir, String fileName, final IFileListner listener) {
        if (domainCheck) {
            url = DomainCheck.replaceDomain(url);
        }
        // A fileName with an inner slash is split into subfolders: destDir "d" with fileName
        // "a/b/c.apk" gives pathEnd 3, the folder "d/a/b" and the file "c.apk"; a slash only at
        // index 0 gives pathEnd 0 and leaves both unchanged.
        int pathEnd = fileName.lastIndexOf("/");
        if (pathEnd > 0) {
            destDir = destDir + "/" + fileName.substring(0, pathEnd);
            fileName = fileName.substring(pathEnd + 1);
        }
        // The target folder is created first, so FileCallback writes into an existing directory.
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        GetRequest request = OkGo.get(url).tag(tag);
        request.execute(new FileCallback(destDir, fileName) {

            @Override
            public void downloadProgress(Progress progress) {
                if (listener != null) {
                    listener.onProgress(progress.fraction);
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (listener != null) {
                    // Reports the absolute path of the file that FileCallback wrote.
                    listener.onSuccess(response.body().getAbsolutePath());
                }
            }

            @Override
            public void onError(Response<File> response) {
                // The exception is only printed; the listener gets onError with no detail.
                if (response.getException() != null) {
                    response.getException().printStackTrace();
                }
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Used when no listener is given: it discards the body and returns null, so the request still
     * runs but its result is ignored.
     */
    private static class EmptyCallBack extends AbsCallback {

        @Override
        public Object convertResponse(okhttp3.Response response) throws Throwable {
            return null;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response response) {
        }
    }
}
