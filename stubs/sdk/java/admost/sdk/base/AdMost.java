// Stand-in for the AdMost ad SDK entry point (admost.sdk.base.AdMost), which cannot be had here.
// Initialisation always succeeds; the country comes from the device locale.
package admost.sdk.base;

import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostInitListener;

import java.util.Locale;

public class AdMost {

    private static final AdMost INSTANCE = new AdMost();

    private boolean initCompleted;
    private String country;

    public static AdMost getInstance() {
        return INSTANCE;
    }

    public void init(AdMostConfiguration configuration, AdMostInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            country = Locale.getDefault().getCountry();
            initCompleted = true;
            if (listener != null) {
                listener.onInitCompleted();
            }
        });
    }

    public boolean isInitCompleted() {
        return initCompleted;
    }

    public String getCountry() {
        return country;
    }
}
