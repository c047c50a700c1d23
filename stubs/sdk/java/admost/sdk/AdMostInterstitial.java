// Stand-in for the AdMost SDK's full-screen ad (admost.sdk.AdMostInterstitial), which cannot be had
// here. Loading always succeeds; showing reports shown, complete and dismissed without any screen.
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostAdListener;
import admost.sdk.listener.AdMostFullScreenCallBack;

public class AdMostInterstitial {

    private static final String NETWORK = "placeholder";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zone;
    private AdMostAdListener listener;
    private boolean loaded;

    public AdMostInterstitial(Activity activity, String zone, AdMostAdListener listener) {
        this.zone = zone;
        this.listener = listener;
    }

    /** Callbacks are posted, so a listener set just after this call still hears them. */
    public void refreshAd(boolean autoShow) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onReady(NETWORK, 0);
            }
            if (autoShow) {
                show(zone);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(String tag) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onShown(NETWORK);
                listener.onComplete(NETWORK);
                listener.onDismiss(NETWORK);
            }
        });
    }

    public void setListener(AdMostFullScreenCallBack listener) {
        this.listener = listener;
    }
}
