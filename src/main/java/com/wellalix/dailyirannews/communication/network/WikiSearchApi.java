/*
 * Declares one GET on "api.php" under the "wiki/" base that RetrofitClient builds, and returns the
 * body as a Gson JsonElement tree rather than a typed model.
 */
package com.wellalix.dailyirannews.communication.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MediaWiki opensearch.
 */
public interface WikiSearchApi {

    @GET("api.php")
    Call<JsonElement> getWikiSearchResult(@Query("format") String format, @Query("action") String action,
                                          @Query("search") String search, @Query("limit") int limit,
                                          @Query("profile") String profile);
}
