// Stand-in for the AdMost SDK's AdMostViewBinder (admost.sdk), which cannot be had here.
// Only the layout, the title view and the call-to-action view are used: the stand-in AdMostView
// inflates the layout as its placeholder ad.
package admost.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AdMostViewBinder {

    private final int layoutId;
    private final int titleId;
    private final int callToActionId;

    private AdMostViewBinder(int layoutId, int titleId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.callToActionId = callToActionId;
    }

    View inflate(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        View title = view.findViewById(titleId);
        if (title instanceof TextView) {
            ((TextView) title).setText("Ad");
        }
        View callToAction = view.findViewById(callToActionId);
        if (callToAction instanceof TextView) {
            ((TextView) callToAction).setText("Learn more");
        }
        return view;
    }

    public static class Builder {

        private final int layoutId;
        private int titleId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * This method and textId, attributionId, mainImageId, backImageId, privacyIconId and
         * isRoundedMode ignore their argument, while the SDK's builder records each view id for
         * binding the ad.
         */
        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder attributionId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder backImageId(int id) {
            return this;
        }

        public Builder privacyIconId(int id) {
            return this;
        }

        public Builder isRoundedMode(boolean rounded) {
            return this;
        }

        public AdMostViewBinder build() {
            return new AdMostViewBinder(layoutId, titleId, callToActionId);
        }
    }
}
