/*
 * Continues an exit after the nickname dialog: from question 5 on, a true maybeShowRateDialog
 * takes over; otherwise the activity finishes.
 */
package studio.ha.themoneydrop;

import android.view.View;

class ExitClick implements View.OnClickListener {
	final ExitDialogClick parent;

	ExitClick(ExitDialogClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (this.parent.game.questionNumber >= 5
				&& this.parent.game.maybeShowRateDialog()) {
		} else {
			this.parent.game.finish();
		}
	}
}
