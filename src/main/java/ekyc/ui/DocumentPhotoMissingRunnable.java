/*
 * Runnable that reports a missing document photo on a ResultFragment2. It writes the same
 * document_photo string in md_red_600 into the identity card, passport and driver error texts, so
 * whichever document layout is on screen shows the message.
 */
package ekyc.ui;

import one.credify.sdk.R;

/**
 * Show the ID Photo missing
 */
public class DocumentPhotoMissingRunnable implements Runnable {
    public final ResultFragment2 fragment;

    public DocumentPhotoMissingRunnable(ResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.errorText.setText(fragment.getResources().getString(R.string.document_photo));
        fragment.errorText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        fragment.errorPassportText.setText(fragment.getString(R.string.document_photo));
        fragment.errorPassportText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        fragment.errorDriverText.setText(fragment.getString(R.string.document_photo));
        fragment.errorDriverText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
    }
}
