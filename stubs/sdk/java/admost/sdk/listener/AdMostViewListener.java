// Stand-in for the AdMost SDK's AdMostViewListener (admost.sdk.listener), which cannot be had here.
package admost.sdk.listener;

import android.view.View;

public interface AdMostViewListener {

    void onReady(String network, int ecpm, View adView);

    void onFail(int errorCode);

    void onClick(String network);
}
