/*
 * Wraps Retrofit calls for the token and subscription endpoints, each queued asynchronously and
 * reporting back through an IResponseHandler. Every method stores the handler in a field, builds
 * its call from a RestClient factory and, on a successful response with a non-null body, passes
 * that body to response; failures reported to onFailure go to error with the exception message. An
 * unsuccessful HTTP status or an empty body calls neither handler method. Crashlytics custom keys
 * record the subscription request path and its outcome.
 */
package com.wellalix.dailyirannews.inappbilling.communication;

import android.content.Context;
import android.util.Log;

import com.wellalix.dailyirannews.inappbilling.communication.interfaces.IResponseHandler;
import com.wellalix.dailyirannews.models.billingmodels.OAuthAccessToken;
import com.wellalix.dailyirannews.models.billingmodels.OAuthToken;
import com.wellalix.dailyirannews.models.billingmodels.RefreshTokenResponse;
import com.wellalix.dailyirannews.models.billingmodels.SubscriptionResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestClientHandler {


    /**
     * Overwritten by each call; the callbacks use their own final parameter, not this field.
     */
    private IResponseHandler iResponseHandler;
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public void getRefreshToken(final IResponseHandler iResponseHandler){
        this.iResponseHandler = iResponseHandler;
        // Uses a different client factory from the token exchange methods below.
        Call<RefreshTokenResponse> call =RestClient.getPhpRestClient().getRefreshToken();
        call.enqueue(new Callback<RefreshTokenResponse>() {
            @Override
            public void onResponse(Call<RefreshTokenResponse> call, Response<RefreshTokenResponse> response) {
                if (response.isSuccessful() && response.body()!=null){
                    iResponseHandler.response(response.body());
                    Log.i("AFNSubTest", response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<RefreshTokenResponse> call, Throwable t) {
                iResponseHandler.error(t.getMessage());
            }
        });
    }//end method


    /**
     * Exchanges an authorization code and redirect URI for a token; success and failure handling
     * match the other methods.
     */
    public void getAccessToken(final IResponseHandler iResponseHandler,String clientId,String client_secret,String code,String redirect_uri,String grant_type){
        this.iResponseHandler = iResponseHandler;
        Call<OAuthToken> call =RestClient.getRestClient().getAccessToken(clientId,client_secret,code,redirect_uri,grant_type);
        call.enqueue(new Callback<OAuthToken>() {
            @Override
            public void onResponse(Call<OAuthToken> call, Response<OAuthToken> response) {
                if (response.isSuccessful() && response.body()!=null){
                    iResponseHandler.response(response.body());
                }
            }

            @Override
            public void onFailure(Call<OAuthToken> call, Throwable t) {
                iResponseHandler.error(t.getMessage());
            }
        });
    }//end method

    /**
     * InAppBillingSubscription calls this with grant type refresh_token to turn a stored refresh
     * token into an access token.
     */
    public void getAccessTokenFromRefreshToken(final IResponseHandler iResponseHandler, String clientId, String client_secret, String refresh_token, String grant_type){
        this.iResponseHandler = iResponseHandler;
        Call<OAuthAccessToken> call =RestClient.getRestClient().getAccessTokenFromRefresh(clientId,client_secret,refresh_token,grant_type);
        call.enqueue(new Callback<OAuthAccessToken>() {
            @Override
            public void onResponse(Call<OAuthAccessToken> call, Response<OAuthAccessToken> response) {
                if (response.isSuccessful() && response.body()!=null){
                    iResponseHandler.response(response.body());
                }
            }

            @Override
            public void onFailure(Call<OAuthAccessToken> call, Throwable t) {
                iResponseHandler.error(t.getMessage());
            }
        });

    }//end method

    public void getSubscriptionData(final Context mContext,
                                    final IResponseHandler iResponseHandler,
                                    String packageId,
                                    String subsId,
                                    String purchaseToken,
                                    String accessToken){
        this.iResponseHandler = iResponseHandler;
        // Builds the Google Play Developer API path for a subscription purchase, with package,
        // subscription id and purchase token as path segments.
        String url = "/androidpublisher/v3/applications/" + packageId + "/purchases/subscriptions/" + subsId + "/tokens/"
                + purchaseToken;

        crashlytics.setCustomKey("getsubsApi:", url+"   ");
        Call<SubscriptionResponse> subscriptionResponseCall = RestClient.getGoogleApiRestClient().getSubscriptionData(url, accessToken);
        subscriptionResponseCall.enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                if (response.isSuccessful() && response.body() != null){
                    iResponseHandler.response(response.body());
                    crashlytics.setCustomKey("subsResponseSucessfull", response.body()+"   ");
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                // The handler is told first, then the error message is recorded as a crash-report
                // key.
                iResponseHandler.error(t.getMessage());
                crashlytics.setCustomKey("subsResponseError", t.getMessage()+"   ");
            }
        });

    }


}
