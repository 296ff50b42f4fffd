// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: its API calls all fail, as no
// Twitter service is reachable from here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {

    public AccountService getAccountService() {
        return (includeEntities, skipStatus, includeEmail) -> new UnreachableCall<>();
    }

    /**
     * Unlike Retrofit's calls, this one can be run again without IllegalStateException, ignores
     * cancel, and calls back at once on the caller's thread, not on Android's main thread.
     */
    private static class UnreachableCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw new IOException("Twitter is not reachable");
        }

        @Override
        public void enqueue(retrofit2.Callback<T> callback) {
            executed = true;
            callback.onFailure(this, new IOException("Twitter is not reachable"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new UnreachableCall<>();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.twitter.com/").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
