package com.dravonia.myshortvideo.entity;

import android.os.Environment;
import android.util.Log;

import com.dravonia.myshortvideo.util.ContentType;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds fixed save folders under the public DCIM directory and a multipart upload helper.
 * uploadMultipart starts its own thread and opens a POST connection. It writes each non-null text
 * parameter, then each file part in 1024-byte chunks, then the closing boundary, and finally reads
 * the response. FileUploadListener is the only way results come back: onProgress for each chunk,
 * then onSuccess or onFailure. All of these run on the background thread, so UI work must be
 * posted to the main thread.
 */
public class Config {
    /**
     * SD卡目录
     */
    public static final String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    /**
     * 图片保存文件
     */
    public static final String photoDir = dcimDir + File.separator + "dravonia" + File.separator + "photo";

    /**
     * 短视频保存文件
     */
    public static final String videoDir = dcimDir + File.separator + "dravonia" + File.separator + "video";
    /**
     * @param actionUrl   上传路径参数
     * @param params      请求参数 key为参数名，value为对应值
     * @param listener    上传进度
     */
    public static void uploadMultipart(final String actionUrl, final Map<String, String> params, final Map<String, String> filePaths,
                                       final FileUploadListener listener) {

        // The method returns at once. The connection, all writes and every listener callback run
        // on this new thread.
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                String end = "\r\n";
                String twoHyphens = "--";
                // Each part begins with CRLF, two hyphens and this boundary. The Content-Type
                // header carries the boundary without the leading hyphens, as the multipart format
                // requires.
                String boundary = "--I am a great delimiter--";

                try {
                    URL url = new URL(actionUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    /* 允许Input、Output，不使用Cache */
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    /* 设置传送的method=POST */
                    conn.setRequestMethod("POST");
                    /* setRequestProperty */
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + boundary);
                    /* 设置DataOutputStream */
                    DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                    // All text parts are gathered in one buffer and written as a single UTF-8 byte
                    // array before any file is sent.
                    if (params != null) {
                        StringBuffer buffer = new StringBuffer();
                        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, String> entry = it.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Entries with a null value are skipped, so no part is sent for them.
                            // The same holds for file entries below.
                            if (value == null) {
                                continue;
                            }
                            // For key title and value a, the part is CRLF, two hyphens plus the
                            // boundary, CRLF, Content-Disposition: form-data; name="title", two
                            // CRLFs, then a. The next part's leading CRLF ends it.
                            buffer.append(end);
                            buffer.append(twoHyphens).append(boundary);
                            buffer.append(end);
                            String param = "Content-Disposition: form-data; name=\"" + key + "\"" + end + end;
                            buffer.append(param);
                            buffer.append(value);
                        }
                        ds.write(buffer.toString().getBytes("utf-8"));
                    }
                    if (filePaths != null) {
                        Iterator<Map.Entry<String, String>> it = filePaths.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, String> entry = it.next();
                            String key = entry.getKey();

                            String value = entry.getValue();
                            if (value == null) {
                                continue;
                            }
                            File file = new File(value);
                            // ContentType.getMimeType supplies the value written into this part's
                            // Content-Type header.
                            String contentType = ContentType.getMimeType(file);
                            /* 设置每个上传的开头信息 */
                            String head = new StringBuffer().append(end)
                                    .append(twoHyphens)
                                    .append(boundary)
                                    .append(end)
                                    .append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"" + end)
                                    .append("Content-Type:" + contentType + end + end)
                                    .toString();
                            // A CRLF separates the disposition and Content-Type headers in this
                            // head, so each has its own header line.
                            byte[] textcontentByte = head.getBytes("utf-8");
                            ds.write(textcontentByte);
                            DataInputStream is = new DataInputStream(new FileInputStream(file));
                            // available() is read once, before any read, and used as the total in
                            // every progress call for this file.
                            int size = is.available();
                            /* 设置最大传输缓冲值 */
                            int bufferSize = 1024;
                            byte[] buffer = new byte[bufferSize];
                            /* 写入文件 */
                            int process = 0;

                            int length = -1;
                            while ((length = is.read(buffer)) != -1) {
                                ds.write(buffer, 0, length);
                                process = process + length;
                                /* 将文件大小和上传的文件size传过去 */
                                listener.onProgress(process, size);

                            }
                            is.close();
                        }
                    }
                    // The closing delimiter is CRLF, two hyphens, the boundary, two hyphens, then
                    // CRLF. It ends the body after the last part, or directly after the headers if
                    // every map was null or empty.
                    ds.write(("\r\n" + "--"+boundary+"--" +"\r\n").getBytes());
                    /* close streams */
                    ds.flush();
                    // The body must be complete before getResponseCode, which waits for the
                    // server's reply.
                    ds.close();
                    StringBuffer buffer = new StringBuffer();
                    BufferedReader reader;
                    // Status 200, 201 and 202 count as success. The body is read line by line,
                    // each line is followed by a newline, and the whole text goes to onSuccess.
                    if (conn.getResponseCode()==HttpURLConnection.HTTP_OK
                            ||conn.getResponseCode()==HttpURLConnection.HTTP_CREATED
                            ||conn.getResponseCode()==HttpURLConnection.HTTP_ACCEPTED){
                        InputStream iss = conn.getInputStream();
                         reader = new BufferedReader(new InputStreamReader(iss));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line).append("\n");
                        }
                        listener.onSuccess(buffer.toString());

                    } else {
                        // Any other status reads the error stream the same way, logs the status
                        // code and passes the text to onFailure.
                        InputStream iss = conn.getErrorStream();
                        reader = new BufferedReader(new InputStreamReader(iss));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line).append("\n");
                        }
                        Log.d("tagaa","errorcode="+conn.getResponseCode());
                        listener.onFailure(buffer.toString());
                    }
                } catch (Exception e) {
                    // Any exception, whether from a malformed URL, from I/O or thrown by a
                    // listener callback, ends the upload. onFailure then receives the exception
                    // message, which can be null.
                    e.printStackTrace();
                    Log.d("tagaa","exception="+e.getMessage());
                    listener.onFailure(e.getMessage());
                } finally {
                    // The connection is dropped on every path, after the listener has been told
                    // the result.
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Every callback runs on the upload thread. position is the number of bytes sent so far for
     * the current file, and total is that file's size as read from available().
     */
    public interface FileUploadListener {
        /**
         * @param total 文件大小 单位字节Bytes，可转为KB或MB
         * @param position   文件上传
         */
        void onProgress(int position, int total);

        /**
         * @param responseMessage 服务器返回的数据
         */
        void onSuccess(String responseMessage);


        /**
         * Receives either the response text for a status other than 200, 201 or 202, or the
         * message of a caught exception.
         */
        void onFailure(String message);
    }
}
