/*
 * Runnable that adds validation messages, in red, to the validation fragment's card-number text.
 * Each flag that is set adds its string on a new line after the current text, unless the text
 * already contains that string. Because of that check, running the same task again adds nothing. A
 * date-of-birth, gender or post-code mismatch hides the edit-required and not-valid messages, but
 * an invalid date of birth does not.
 */
package ekyc.ui;

import android.annotation.SuppressLint;

import one.credify.sdk.R;

public class ValidationNoticeTask implements Runnable {
    public final boolean notMatchDob;
    public final boolean notMatchGender;
    public final boolean notMatchPostCode;
    public final boolean invalidDob;
    public final boolean editRequired;
    public final boolean notValid;
    public final EkycValidationFragment fragment;

    public ValidationNoticeTask(EkycValidationFragment fragment, boolean notMatchDob, boolean notMatchGender, boolean notMatchPostCode, boolean invalidDob, boolean editRequired, boolean notValid) {
        this.fragment = fragment;
        this.notMatchDob = notMatchDob;
        this.notMatchGender = notMatchGender;
        this.notMatchPostCode = notMatchPostCode;
        this.invalidDob = invalidDob;
        this.editRequired = editRequired;
        this.notValid = notValid;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // Stays true only when none of the three mismatch flags is set; it decides whether the
        // edit and not-valid messages may be added.
        boolean hasGreenValidCard = true;
        if (notMatchDob) {
            String textView = fragment.validCardNumberText.getText().toString();
            // The contains check stops the same message from being added twice when notices arrive
            // more than once.
            if (!textView.contains(fragment.getString(R.string.id_not_match_dob))) {
                String content = textView + "\n" + fragment.getString(R.string.id_not_match_dob);
                fragment.validCardNumberText.setText(content);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
            hasGreenValidCard = false;
        }
        if (notMatchGender) {
            String textView = fragment.validCardNumberText.getText().toString();
            if (!textView.contains(fragment.getString(R.string.id_not_match_gender))) {
                String content = textView + "\n" + fragment.getString(R.string.id_not_match_gender);
                fragment.validCardNumberText.setText(content);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
            hasGreenValidCard = false;
        }
        if (notMatchPostCode) {
            String textView = fragment.validCardNumberText.getText().toString();
            if (!textView.contains(fragment.getString(R.string.id_not_match_post_code))) {
                String content = textView + "\n" + fragment.getString(R.string.id_not_match_post_code);
                fragment.validCardNumberText.setText(content);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
            hasGreenValidCard = false;
        }
        // Unlike the three checks above, this one leaves hasGreenValidCard unchanged, so the edit
        // and not-valid messages can still follow.
        if (invalidDob) {
            String textView = fragment.validCardNumberText.getText().toString();
            if (!textView.contains(fragment.getString(R.string.invalid_dob))) {
                String content = textView + "\n" + fragment.getString(R.string.invalid_dob);
                fragment.validCardNumberText.setText(content);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
        }
        // For example, with notMatchGender and notValid both true, only the gender message is
        // added and the text turns red; with only invalidDob and notValid true, both messages are
        // added.
        if (hasGreenValidCard) {
            if (editRequired) {
                String textView = fragment.validCardNumberText.getText().toString();
                if (!textView.contains(fragment.getString(R.string.id_edit))) {
                    String content = textView + "\n" + fragment.getString(R.string.id_edit);
                    fragment.validCardNumberText.setText(content);
                    fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                }
            }
            if (notValid) {
                String textView = fragment.validCardNumberText.getText().toString();
                if (!textView.contains(fragment.getString(R.string.id_not_valid))) {
                    String content = textView + "\n" + fragment.getString(R.string.id_not_valid);
                    fragment.validCardNumberText.setText(content);
                    fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                }
            }
        }
    }


}
