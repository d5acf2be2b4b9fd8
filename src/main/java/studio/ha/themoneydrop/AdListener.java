package studio.ha.themoneydrop;

import studio.ha.utils.Preferences;

class AdListener extends studio.ha.themoneydrop.AdListener {
	final NewMoneyPlay game;

	AdListener(NewMoneyPlay game) {
		this.game = game;
	}

	@Override
	public void a() {
		Preferences.onAdLoaded(game);
		super.a();
	}

	@Override
	public void onAdFailedToLoad(int i) {
		if(i == 2){
			Preferences.onAdFailed(game);
		}
		super.onAdFailedToLoad(i);
	}
}
