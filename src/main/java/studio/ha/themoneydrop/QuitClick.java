/*
 * Continues quitting after the nickname dialog: the activity finishes unless maybeShowRateDialog
 * returns true, with no question-number condition.
 */
package studio.ha.themoneydrop;

import android.view.View;

class QuitClick implements View.OnClickListener {
	final QuitDialogClick parent;

	QuitClick(QuitDialogClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		if (this.parent.game.maybeShowRateDialog()) {
		} else {
			this.parent.game.finish();
		}
	}
}
