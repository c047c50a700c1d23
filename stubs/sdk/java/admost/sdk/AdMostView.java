// Stand-in for the AdMost SDK's banner/native ad view (admost.sdk.AdMostView), which cannot be had
// here. load() always succeeds with a placeholder: the binder's layout when one is given, else a
// plain "Ad" box of the banner height (50 dp unless a size is given), dark text on light grey.
package admost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import admost.sdk.listener.AdMostViewListener;

public class AdMostView {

    private final Activity activity;
    private final int size;
    private final AdMostViewListener listener;
    private final AdMostViewBinder binder;
    private View adView;
    private boolean destroyed;

    public AdMostView(Activity activity, String zone, AdMostViewListener listener, AdMostViewBinder binder) {
        this(activity, zone, 50, listener, binder);
    }

    public AdMostView(Activity activity, String zone, int size, AdMostViewListener listener, AdMostViewBinder binder) {
        this.activity = activity;
        this.size = size;
        this.listener = listener;
        this.binder = binder;
    }

    public void load(String tag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (adView == null) {
                adView = binder != null ? binder.inflate(activity) : placeholder();
            }
            listener.onReady("placeholder", 0, adView);
        });
    }

    public void destroy() {
        destroyed = true;
    }

    private View placeholder() {
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        text.setHeight((int) (size * activity.getResources().getDisplayMetrics().density));
        return text;
    }
}
