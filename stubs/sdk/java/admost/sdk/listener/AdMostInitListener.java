// Stand-in for the AdMost SDK's AdMostInitListener (admost.sdk.listener), which cannot be had here.
package admost.sdk.listener;

public interface AdMostInitListener {

    void onInitCompleted();

    void onInitFailed(int errorCode);
}
