/*
 * Pauses the app's music through Preferences when an interstitial ad has loaded. Music resumes
 * only when loading fails with code 2; other failure codes leave it as it was.
 */
package studio.ha.themoneydrop;

import com.google.android.gms.ads.AdListener;

import studio.ha.utils.Preferences;

class InterstitialListener extends AdListener {
    final NicknameDialog dialog;

    InterstitialListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded() {
        Preferences.pauseMusic(this.dialog.context);
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (code == 2)
            Preferences.resumeMusic(this.dialog.context);
        super.onAdFailedToLoad(code);
    }
}
