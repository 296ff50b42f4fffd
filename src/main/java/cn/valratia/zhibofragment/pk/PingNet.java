/*
 * Runs the system ping on a background thread and reads its merged output line by line into the
 * entity's buffer, posting each line to the main thread. startPing calls onPingStart on the
 * caller's thread, then onPingResult for each line, then onPingFinish once with the exit-status
 * result. setPingCallback must come first, because every step calls the callback.
 */
package cn.valratia.zhibofragment.pk;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings a host with the system's ping and reports each line it prints (its errors too, such as a
 * host that can't be found) on the main thread.
 */
public class PingNet {

    public interface PingProcessCallback {
        void onPingStart();

        void onPingResult(String result);

        void onPingFinish(boolean isSuc, PingNetEntity netEntity);
    }

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PingProcessCallback callback;

    public void setPingCallback(PingProcessCallback callback) {
        this.callback = callback;
    }

    public void startPing(final PingNetEntity entity) {
        // Runs synchronously on the calling thread, before the worker thread starts.
        callback.onPingStart();
        new Thread() {
            @Override
            public void run() {
                boolean success = false;
                // timeOut is in milliseconds, but ping's -W takes whole seconds. The value is
                // floored and kept at 1 or more: 3000 becomes 3, and 500 becomes 1.
                int waitSeconds = Math.max(1, entity.getTimeOut() / 1000);
                String command = "ping -c " + entity.getPingCount() + " -W " + waitSeconds + " " + entity.getHost();
                try {
                    // Splitting on spaces gives ping its arguments, e.g.
                    // ["ping","-c","4","-W","3","example.com"]. Merging stderr is why error
                    // messages arrive as ordinary result lines.
                    Process process = new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Appended on the worker thread; StringBuffer's methods are synchronized.
                        entity.getResultBuffer().append(line).append('\n');
                        final String result = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onPingResult(result);
                            }
                        });
                    }
                    reader.close();
                    // Only exit code 0 counts as success. ping exits nonzero when no reply came
                    // back.
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    // If the process fails to start or to be read, success stays false and the
                    // exception's message goes into the buffer.
                    entity.getResultBuffer().append(e.getMessage()).append('\n');
                } catch (Throwable ignored) {
                }
                // Set before the finish post, so the entity's isResult already matches the flag
                // the callback receives.
                entity.setResult(success);
                final boolean finished = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPingFinish(finished, entity);
                    }
                });
            }
        }.start();
    }
}
