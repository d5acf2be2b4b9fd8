/*
 * Starts loading the main screen's interstitial once the ad this listener watches has loaded.
 */
package studio.ha.themoneydrop;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener
{
	final NewMoneyMain main;

	MainAdListener(NewMoneyMain moneyMain)
	{
		this.main = moneyMain;
	}

	@Override
	public void onAdLoaded()
	{
		this.main.interstitial.load();
	}
}
