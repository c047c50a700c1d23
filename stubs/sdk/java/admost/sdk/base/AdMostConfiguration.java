// Stand-in for the AdMost SDK's AdMostConfiguration (admost.sdk.base), which cannot be had here.
// The stand-in AdMost needs nothing from it.
package admost.sdk.base;

import android.app.Activity;

public class AdMostConfiguration {

    private AdMostConfiguration() {
    }

    public static class Builder {

        public Builder(Activity activity, String appId) {
        }

        public Builder setUserConsent(boolean consent) {
            return this;
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration();
        }
    }
}
