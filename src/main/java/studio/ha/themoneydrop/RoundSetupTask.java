/*
 * Prepares one question on the UI thread. It swaps the topic picker for the question panel, loads
 * the chosen topic's picture entry and its answers, removes wrong answers on later questions,
 * fills the four slots and finds the correct answer. It ends by resetting the bet, starting the
 * countdown sound and scheduling TimerStarter two seconds later, which leads to a new
 * CountdownThread. questionNumber is 1-based, and chosenTopic must already be a valid column.
 */
package studio.ha.themoneydrop;

import android.view.View;

import studio.ha.model.HighScore;

class RoundSetupTask implements Runnable {
    final NewMoneyPlay play;

    RoundSetupTask(NewMoneyPlay play) {
        this.play = play;
    }

    public void run() {
        int i = 0;
        play.questionLayout.setVisibility(View.VISIBLE);
        play.topicLayout.setVisibility(View.GONE);
        String questionNumberText = play.questionNumber + "";
        // The board arrays are indexed by question number minus one, so question 1 reads row 0.
        String topicTitle = play.getString(R.string.chude) + " " +
                       play.board.categories[play.questionNumber - 1][play.chosenTopic].getName();
        play.currentQuestion = play.board.pictures[play.questionNumber - 1][play.chosenTopic];

        String questionText = play.currentQuestion.getPath();
        // The removal loops below treat a score of 1 or more as correct and remove only entries
        // scored below 1.
        play.answerChoices = play.questionDao.getAnswers(play.currentQuestion.getId());
        int j;
        // from question 5 on, one wrong answer is removed
        if (play.questionNumber > 4 && play.answerChoices.size() > 3) {
            do {
                // Retries random indexes until it hits an entry scored below 1; it assumes at
                // least one such entry exists.
                j = play.random.nextInt(play.answerChoices.size());
            } while (((HighScore) play.answerChoices.get(j)).getScore() >= 1);
            play.answerChoices.remove(j);
        }
        // on question 8 another wrong answer is removed
        if (play.questionNumber == 8 && play.answerChoices.size() > 2) {
            do {
                // Four choices on question 8 become three after the first removal and two here;
                // questions 5 to 7 keep three.
                j = play.random.nextInt(play.answerChoices.size());
            } while (((HighScore) play.answerChoices.get(j)).getScore() >= 1);
            play.answerChoices.remove(j);
        }
        play.questionTitle.setText(topicTitle);
        play.questionText.setText(questionText);
        play.levelText.setText(play.getString(R.string.questnum) + " " + questionNumberText);
        play.screen1Layout.setBackgroundResource(R.drawable.bg_scr1_null);
        play.screen2Layout.setBackgroundResource(R.drawable.bg_scr2_null);
        play.screen3Layout.setBackgroundResource(R.drawable.bg_scr3_null);
        play.screen4Layout.setBackgroundResource(R.drawable.bg_scr4_null);
        play.answer1Text.setVisibility(View.VISIBLE);
        play.answer2Text.setVisibility(View.VISIBLE);
        play.answer3Text.setVisibility(View.VISIBLE);
        play.answer4Text.setVisibility(View.VISIBLE);
        play.leftButtonLayout.setVisibility(View.INVISIBLE);
        play.rightButtonLayout.setVisibility(View.INVISIBLE);
        // Three choices leave slot 4 empty and greyed. Two choices go to the middle slots with
        // slots 1 and 4 greyed, which is why AnswerClickListener shifts those taps by one. With no
        // choices the slot texts keep what they showed before.
        if (play.answerChoices.size() > 0) {
            if (play.answerChoices.size() > 3) {
                play.answer1Text.setText(((HighScore) play.answerChoices.get(0)).getName());
                play.answer2Text.setText(((HighScore) play.answerChoices.get(1)).getName());
                play.answer3Text.setText(((HighScore) play.answerChoices.get(2)).getName());
                play.answer4Text.setText(((HighScore) play.answerChoices.get(3)).getName());
            } else if (play.answerChoices.size() > 2) {
                play.answer1Text.setText(((HighScore) play.answerChoices.get(0)).getName());
                play.answer2Text.setText(((HighScore) play.answerChoices.get(1)).getName());
                play.answer3Text.setText(((HighScore) play.answerChoices.get(2)).getName());
                play.answer4Text.setText("");
                play.screen4Layout.setBackgroundResource(R.drawable.bg_scr4);
            } else {
                play.answer1Text.setText("");
                play.answer2Text.setText(((HighScore) play.answerChoices.get(0)).getName());
                play.answer3Text.setText(((HighScore) play.answerChoices.get(1)).getName());
                play.answer4Text.setText("");
                play.screen1Layout.setBackgroundResource(R.drawable.bg_scr1);
                play.screen4Layout.setBackgroundResource(R.drawable.bg_scr4);
            }
        }
        // correctAnswer is the last index scored above 0, or 0 if there is none: scores 0, 1, 0
        // give 1. It indexes answerChoices, not the slot.
        play.correctAnswer = 0;
        while (i < play.answerChoices.size()) {
            if (((HighScore) play.answerChoices.get(i)).getScore() > 0) {
                play.correctAnswer = i;
            }
            i++;
        }
        // -1 means no slot has been tapped yet this round.
        play.currentBet = -1;
        play.playLoopingSound(R.raw.dem60giay, null);
        play.updateBetViews();
        play.handler.postDelayed(new TimerStarter(this), 2000L);
    }
}
