/*
 * Nickname dialog button listener: copies the typed text from the activity's dialog into
 * activity.name and, only if it is not empty, starts a PlayDataTask with true.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class SubmitNicknameListener implements DialogInterface.OnClickListener {
	final NewMoneyPlay activity;

	SubmitNicknameListener(NewMoneyPlay newActivity) {
		this.activity = newActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The entered nickname is stored in activity.name.
		activity.name = activity.dialog.nicknameInput.getText().toString();
		if (activity.name.length() > 0) {
			PlayDataTask task = new PlayDataTask(activity, true);
			task.execute();
		}
	}
}
