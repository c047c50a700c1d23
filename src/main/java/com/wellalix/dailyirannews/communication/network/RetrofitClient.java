package com.wellalix.dailyirannews.communication.network;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's servers. All of them sit under one server address,
 * the system property "dailyirannews.server" (default "http://localhost:8080/", ending with "/").
 * Callbacks are posted to the main looper, because the repositories set LiveData values in them.
 */
public class RetrofitClient {

    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Gives a body declared as retrofit2.Response<String> as a successful Response holding the
     * body text; Gson cannot build a retrofit2.Response.
     */
    private static final Converter.Factory responseStringFactory = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(type) != Response.class) {
                return null;
            }
            return body -> Response.success(body.string());
        }
    };

    public static NewsApi getRetrofitClient() {
        return create("news/", NewsApi.class);
    }

    public static AfnApi getAfnClient() {
        return create("afn/", AfnApi.class);
    }

    public static WikiSearchApi getRetrofitClientForWikiSearch() {
        return create("wiki/", WikiSearchApi.class);
    }

    /**
     * Creates a service whose base URL is the server address followed by path ("" for the root).
     */
    public static <T> T create(String path, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("dailyirannews.server", "http://localhost:8080/") + path)
                .client(httpClient)
                .addConverterFactory(responseStringFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
