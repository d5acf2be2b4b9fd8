/*
 * Mutes the game's music stream when an ad loads and unmutes it only when loading fails with code
 * 2; any other failure code leaves it muted.
 */
package studio.ha.themoneydrop;

import studio.ha.utils.Preferences;

class AdLoadedListener extends com.google.android.gms.ads.AdListener {
	final NewMoneyPlay game;

	AdLoadedListener(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void onAdLoaded() {
		Preferences.pauseMusic(game);
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(int code) {
		if(code == 2){
			Preferences.resumeMusic(game);
		}
		super.onAdFailedToLoad(code);
	}
}
