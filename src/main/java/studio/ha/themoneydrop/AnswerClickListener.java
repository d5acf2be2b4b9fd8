/*
 * Handles a tap on one of the four answer slots: it records the slot as the current bet, redraws
 * the slot backgrounds so only the tapped one is highlighted, and shows or hides the two bet
 * buttons. It reads and writes the shared state of NewMoneyPlay and relies on RoundSetupTask
 * having filled answerChoices and the slot backgrounds first.
 */
package studio.ha.themoneydrop;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {

    int index;
    final NewMoneyPlay play;

    public AnswerClickListener(NewMoneyPlay play, int index) {
        this.play = play;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored before a topic is chosen or choices are loaded. Slot 0 is also ignored
        // when two choices remain, and slot 3 when three remain.
        if (play.answerChoices != null && (index!=0 || play.answerChoices.size()!=2) && (index!=3 || play.answerChoices.size()!=3) && play.chosenTopic >= 0) {
            play.currentBet = index;
            // With two choices they sit in slots 1 and 2, so slot 1 maps to choice 0.
            if (play.answerChoices.size() == 2 ) play.currentBet = index - 1;

            // Each reset must keep the greyed background RoundSetupTask uses for slot 1 from
            // question 8 and for slot 4 from question 5.
            if (play.questionNumber < 8) {
                play.screen1Layout.setBackgroundResource(R.drawable.bg_scr1_null);
            } else
                play.screen1Layout.setBackgroundResource(R.drawable.bg_scr1);
            play.screen2Layout.setBackgroundResource(R.drawable.bg_scr2_null);
            play.screen3Layout.setBackgroundResource(R.drawable.bg_scr3_null);
            if (play.questionNumber < 5)
                play.screen4Layout.setBackgroundResource(R.drawable.bg_scr4_null);
            else
                play.screen4Layout.setBackgroundResource(R.drawable.bg_scr4);
            switch (index) {
                case 0:
                    play.screen1Layout.setBackgroundResource(R.drawable.bg_scr1_choose);
                    break;
                case 1:
                    play.screen2Layout.setBackgroundResource(R.drawable.bg_scr2_choose);
                    break;
                case 2:
                    play.screen3Layout.setBackgroundResource(R.drawable.bg_scr3_choose);
                    break;
                case 3:
                    play.screen4Layout.setBackgroundResource(R.drawable.bg_scr4_choose);
                    break;
            }
            if (play.moneyLeft > 0) {
                play.rightButtonLayout.setVisibility(View.VISIBLE);
            } else {
                play.rightButtonLayout.setVisibility(View.INVISIBLE);
            }
            if (play.betAmounts[play.currentBet] > 0) {
                play.leftButtonLayout.setVisibility(View.VISIBLE);
            } else {
                play.leftButtonLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

}
