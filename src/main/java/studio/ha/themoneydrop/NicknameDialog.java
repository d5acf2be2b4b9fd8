/*
 * Custom AlertDialog showing a title and either a message or a nickname text field, with optional
 * OK and cancel buttons and an AdView. The constructor inflates R.layout.dialog at once and hides
 * the field and both buttons, so callers configure it through setTitle, setMessage or showInput
 * and setOkButton or setCancelButton before show; onCreate then installs the inflated view as the
 * dialog's content.
 */
package studio.ha.themoneydrop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import studio.ha.utils.Preferences;

public class NicknameDialog extends AlertDialog {
	Context context;
	View contentView;
	TextView titleView;
	TextView messageView;
	Button okButton;
	Button cancelButton;
	public EditText nicknameInput;
	OnClickListener okListener;
	OnClickListener cancelListener;
	View closeButton;
	AdView adView;
	
	public NicknameDialog(Context context) {
		super(context);
		this.context = context;
		// Inflated here rather than in onCreate so the setters below can reach the views before
		// the dialog is first shown.
		contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog, null);
		titleView = (TextView) contentView.findViewById(R.id.title);
		messageView = (TextView) contentView.findViewById(R.id.txt);
		okButton = (Button) contentView.findViewById(R.id.ok);
		cancelButton = (Button) contentView.findViewById(R.id.cancel);
		nicknameInput = (EditText) contentView.findViewById(R.id.edt);
		closeButton = contentView.findViewById(R.id.close);
		// The field and both buttons start hidden; each appears only when showInput, setOkButton
		// or setCancelButton is called.
		nicknameInput.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		adView = (AdView) contentView.findViewById(R.id.ad);
		
		closeButton.setOnClickListener(new DialogOkListener(this));
		
		// An ad is requested unless the noAd preference is true; the AdView stays in the layout
		// either way.
		if (!Preferences.getBoolean(this.context, "noAd")) {
			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder().build();
			// Attach the AdView to our ad
			adView.setAdListener(new InterstitialListener(this));
			// Initiate a generic request to load it with an ad
			adView.loadAd(adRequest);
		}
	}

	public void showInput() {
		nicknameInput.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
	}
	
	/**
	 * The given listener is kept in okListener and also wrapped in a DialogPositiveButton, which
	 * is what the button calls on click.
	 */
	public void setOkButton(String string, OnClickListener ok) {
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(string);
		okListener = ok;
		okButton.setOnClickListener(new DialogPositiveButton(this, ok));
	}
	
	public void setCancelButton(String string, OnClickListener ok) {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(string);
		cancelListener = ok;
		cancelButton.setOnClickListener(new DialogNegativeButton(this, ok));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(contentView);
         // Let the input field take focus and show the soft keyboard
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                 | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
	
	/**
	 * Showing a message hides the nickname field and showInput does the reverse, so only one of
	 * the two is visible at a time.
	 */
	@Override
	public void setMessage(CharSequence message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		nicknameInput.setVisibility(View.GONE);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
}
