package studio.ha.themoneydrop;

import studio.ha.themoneydrop.AdListener;

class MainAdListener extends AdListener
{
	final NewMoneyMain main;

	MainAdListener(NewMoneyMain moneyMain)
	{
		this.main = moneyMain;
	}

	@Override
	public void a()
	{
		this.main.interstitial.load();
	}
}
