/*
 * Opens a date picker for the fragment's date-of-birth field, seeded from the typed text, and
 * writes the chosen date back. Parsing and formatting share the presenter's dobFormatDate pattern,
 * so the text round-trips in one format.
 */
package one.credify.sdk.scenes.account.updateProfile

import android.view.View

import java.util.Calendar

import one.credify.sdk.R
import one.credify.sdk.core.util.DateUtils
import one.credify.sdk.widget.DOBEditText

internal class DobClickListener(
    private val fragment: UpdateProfileFragment
) : View.OnClickListener {
    override fun onClick(it: View) {
        val presenter = fragment.mPresenter
        // A missing field or null text becomes an empty string before it is parsed.
        var dobDate = presenter.parseDOB(
            fragment.requireView().findViewById<DOBEditText?>(R.id.etDOB)?.text?.toString() ?: "",
            fragment.mPresenter.dobFormatDate
        )
        // Without a valid typed date, open the picker at 18 years ago
        if (dobDate == null) dobDate =
            Calendar.getInstance().apply { set(Calendar.YEAR, get(Calendar.YEAR) - 18) }.time

        // The callback ignores its first three arguments and formats the fourth, the chosen Date,
        // into etDOB.
        DateUtils.showDatePickerDialog(
            it.context,
            { _, _, _, date ->
                fragment.requireView().findViewById<DOBEditText?>(R.id.etDOB)?.setText(
                    fragment.mPresenter.formatDOB(
                        date,
                        fragment.mPresenter.dobFormatDate
                    )
                )
            },
            fragment.theme.getDatePickerStyle(),
            dobDate
        )

    }
}
