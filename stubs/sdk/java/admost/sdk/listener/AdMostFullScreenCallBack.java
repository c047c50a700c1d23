// Stand-in for the AdMost SDK's AdMostFullScreenCallBack (admost.sdk.listener), which cannot be had
// here. Callers subclass it and override what they need; every method is a no-op.
package admost.sdk.listener;

public class AdMostFullScreenCallBack implements AdMostAdListener {

    @Override
    public void onDismiss(String network) {
    }

    @Override
    public void onFail(int errorCode) {
    }

    @Override
    public void onReady(String network, int ecpm) {
    }

    @Override
    public void onShown(String network) {
    }

    @Override
    public void onClicked(String network) {
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onComplete(String network) {
    }

    public void onAdRevenuePaid(AdMostImpressionData data) {
    }

    /** Revenue data of one impression. Subclasses name it unqualified. The stand-in never sends one. */
    public static class AdMostImpressionData {
    }
}
