/*
 * Main menu activity. It applies the saved locale, lays out five menu buttons that all report to
 * onClick, starts a ServerSyncThread, plays start-up music when sound is enabled and loads an
 * interstitial ad. The rules, ranking, play and settings buttons open their screens through
 * openScreen, while the contact button hands the team URL to whatever app handles ACTION_VIEW.
 * When the activity comes back after a pause and LocaleHelper reports ready, the layout is rebuilt
 * so that a changed locale takes effect.
 */
package studio.ha.themoneydrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import studio.ha.utils.LocaleHelper;
import studio.ha.utils.Preferences;

public class NewMoneyMain extends Activity implements View.OnClickListener{
	private LinearLayout
	ruleButton,
	scoresButton,
	playButton,
	settingsButton,
	contactButton;
	Context context;
	private MediaPlayer music;
	boolean soundEnabled;
	boolean paused;
	InterstitialAd interstitial;
	private void initButtons()
	{
		ruleButton = (LinearLayout)findViewById(R.id.btnRule);
		scoresButton = (LinearLayout)findViewById(R.id.btnHighScores);
		playButton = (LinearLayout)findViewById(R.id.btnPlay);
		settingsButton = (LinearLayout)findViewById(R.id.btnSettings);
		contactButton = (LinearLayout)findViewById(R.id.btnContact);
		
		ruleButton.setOnClickListener(this);
		scoresButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
	}
	/**
	 * Stops the menu music before leaving so it does not keep playing under the next screen. The
	 * player itself is released only in onDestroy.
	 */
	private void openScreen(Class clazz)
	{
		if(music!=null && music.isPlaying()){
			music.stop();
		}
		Intent i = new Intent();
		i.setClass(context, clazz);
		startActivity(i);
	}
	@Override
	public void onClick(View v) {
		// Each branch compares against one button's id, so a click matches at most one branch. The
		// ids are read from the current button fields, which initButtons refreshes after each
		// layout rebuild.
		if(v.getId()==ruleButton.getId())
		{
			openScreen(NewMoneyRule.class);
		}
		if(v.getId() == scoresButton.getId())
		{
			openScreen(NewMoneyRanking.class);
		}
		if(v.getId() == playButton.getId())
		{
			openScreen(NewMoneyPlay.class);
		}
		if(v.getId() == settingsButton.getId())
		{	
			openScreen(NewMoneySettings.class);
		}
		if(v.getId()==contactButton.getId()){
			String url = getString(R.string.url_team);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        
        LocaleHelper.applyLocale(context);
        setContentView(R.layout.main);
        initButtons();   
        new ServerSyncThread(this).start();
        soundEnabled = Preferences.getBoolean(context, Preferences.KEY_SOUND);
        // music stays null when sound is off, which is why openScreen and onDestroy test it before
        // use.
        if(soundEnabled)
        {
        	music = MediaPlayer.create(getBaseContext(), R.raw.khoidong);
            music.start();
        }

		AdRequest ad = new AdRequest.Builder().build();

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.intr_ad_id));
		interstitial.loadAd(ad);
		interstitial.setAdListener(new MainAdListener(this));
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	try{
	    	if(music!=null)
	    		music.release();
    	}catch (Exception e) {
			e.printStackTrace();
		}
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	paused = true;
    }
    @Override
    protected void onResume() {
    	// Rebuilding the content view creates new button views, so initButtons must run again to
    	// fetch the new fields and attach the listener. Without that, the fields would still point
    	// at the old views.
    	if(paused && LocaleHelper.isReady){
	        LocaleHelper.applyLocale(context);
	        setContentView(R.layout.main);
	        initButtons();
    	}
    	
    	super.onResume();
    }
}
