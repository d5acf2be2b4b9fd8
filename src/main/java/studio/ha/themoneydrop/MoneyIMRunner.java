/*
 * Runnable wrapper that calls redraw on the held NewMoneyMoneyIM.
 */
package studio.ha.themoneydrop;

class MoneyIMRunner implements Runnable   {
	final NewMoneyMoneyIM im;

	MoneyIMRunner(NewMoneyMoneyIM im)	{
		this.im = im;
	}

	public void run()	{
		this.im.redraw();
	}
}
