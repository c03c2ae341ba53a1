/*
 * Runs on the UI thread, posted by UiPostRunnable, and hides the loading indicator before
 * finishing the front activity with its result.
 */
package com.telviren.idg.sdk.activity;


public class FrontFinishRunnable implements Runnable {

    public final UiPostRunnable parent;

    public FrontFinishRunnable(UiPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.hideLoading();
        this.parent.activity.finishWithResult();
    }
}
