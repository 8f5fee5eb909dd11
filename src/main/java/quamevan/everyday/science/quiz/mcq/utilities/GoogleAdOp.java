/*
 * Loads a default AdRequest into the AdView with id adView in the given Activity. showAdView must
 * run after that layout is set, or findViewById returns null.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import quamevan.everyday.science.quiz.mcq.R;

public class GoogleAdOp {
    private Activity activity;

    public GoogleAdOp(Activity activity) {
        this.activity = activity;
    }

    public void showAdView() {
        AdView mAdView = activity.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
