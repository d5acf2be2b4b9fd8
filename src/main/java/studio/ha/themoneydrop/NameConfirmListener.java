/*
 * Reads the nickname typed into the ranking dialog and, if it is not empty, starts a
 * NameSubmitTask with its progress dialog. An empty name does nothing.
 */
package studio.ha.themoneydrop;

import android.content.DialogInterface;

class NameConfirmListener implements DialogInterface.OnClickListener {
    final NewMoneyRanking ranking;

    NameConfirmListener(NewMoneyRanking ranking) {
        this.ranking = ranking;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        ranking.name = ranking.dialog.nicknameInput.getText().toString();
        if (ranking.name.length() > 0)
            new NameSubmitTask(ranking, true).execute(new Void[0]);
    }
}
