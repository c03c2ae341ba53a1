/*
 * Sets ResultFragment3's birth-day icon to the correct or not-correct image; because it changes a
 * view, it has to run on the UI thread.
 */
package ekyc.ui;

import one.credify.sdk.R;

public class BirthDayProbUpdater implements Runnable {
    public final ResultFragment3 fragment;
    public final boolean correct;

    public BirthDayProbUpdater(ResultFragment3 fragment, boolean correct) {
        this.fragment = fragment;
        this.correct = correct;
    }

    public void run() {
        if (correct)
            fragment.birthDayProbIcon.setImageResource(R.mipmap.ic_correct);
        else
            fragment.birthDayProbIcon.setImageResource(R.mipmap.ic_not_correct);
    }
}
