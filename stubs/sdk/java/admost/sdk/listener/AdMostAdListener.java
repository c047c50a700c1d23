// Stand-in for the AdMost SDK's AdMostAdListener (admost.sdk.listener), which cannot be had here.
package admost.sdk.listener;

public interface AdMostAdListener {

    void onDismiss(String network);

    void onFail(int errorCode);

    void onReady(String network, int ecpm);

    void onShown(String network);

    void onClicked(String network);

    void onStatusChanged(int status);

    void onComplete(String network);
}
