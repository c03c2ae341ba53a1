/*
 * Runnable that sets the ID result icon on a ResultFragment3 to the correct or not-correct image,
 * chosen by the flag fixed at construction; it changes a view, so it must run on the UI thread.
 */
package ekyc.ui;

import one.credify.sdk.R;

/**
 * Show the ID validity icon
 */
public class CorrectIconRunnable implements Runnable {
    public final ResultFragment3 fragment;
    public final boolean isIdValid;

    public CorrectIconRunnable(ResultFragment3 fragment, boolean isIdValid) {
        this.fragment = fragment;
        this.isIdValid = isIdValid;
    }

    @Override
    public void run() {
        if (isIdValid) {
            fragment.idProbIcon.setImageResource(R.mipmap.ic_correct);
        } else {
            fragment.idProbIcon.setImageResource(R.mipmap.ic_not_correct);
        }
    }
}
