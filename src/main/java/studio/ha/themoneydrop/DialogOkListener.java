/*
 * Closes NicknameDialog, then sends the tap to its cancelListener when the cancel button is
 * visible and to its okListener otherwise, both with which 0.
 */
package studio.ha.themoneydrop;

import android.view.View;

class DialogOkListener implements View.OnClickListener {
    final NicknameDialog dialog;

    DialogOkListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.cancelButton.getVisibility() == View.VISIBLE)
            this.dialog.cancelListener.onClick(this.dialog, 0);
        else
            this.dialog.okListener.onClick(this.dialog, 0);
    }
}
