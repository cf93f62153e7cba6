package com.ss.android.ugc.aweme.app.api;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the car video app's Retrofit factory on ByteDance's TTNet client (not served): a Retrofit on
 * the served OkHttp client, with Gson bodies, whose API methods answer with a {@link ListenableFuture}.
 */
public final class TTRetrofitFactory {
    private TTRetrofitFactory() {
    }

    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addCallAdapterFactory(new FutureCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    /** Makes an API method returning {@code ListenableFuture<T>} run its call and complete with the body. */
    private static final class FutureCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
            if (getRawType(returnType) != ListenableFuture.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ListenableFuture<Object>>() {
                @NonNull
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @NonNull
                @Override
                public ListenableFuture<Object> adapt(@NonNull Call<Object> call) {
                    return new CallFuture(call);
                }
            };
        }
    }

    /** The call's outcome as a future: the body on success, the failure or HTTP error otherwise; cancelling cancels the call. */
    private static final class CallFuture implements ListenableFuture<Object> {
        private final Call<Object> call;
        private final CompletableFuture<Object> result = new CompletableFuture<>();

        CallFuture(Call<Object> call) {
            this.call = call;
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> c, @NonNull Response<Object> response) {
                    if (response.isSuccessful()) {
                        result.complete(response.body());
                    } else {
                        result.completeExceptionally(new IOException("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> c, @NonNull Throwable t) {
                    result.completeExceptionally(t);
                }
            });
        }

        @Override
        public void addListener(@NonNull Runnable listener, @NonNull Executor executor) {
            result.whenComplete((value, error) -> executor.execute(listener));
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            call.cancel();
            return result.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return result.isCancelled();
        }

        @Override
        public boolean isDone() {
            return result.isDone();
        }

        @Override
        public Object get() throws ExecutionException, InterruptedException {
            return result.get();
        }

        @Override
        public Object get(long timeout, @NonNull TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            return result.get(timeout, unit);
        }
    }
}
