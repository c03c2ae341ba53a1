/*
 * Shows one numbered mnemonic entry: onCreate reads the im_number label and the im_isEditable flag
 * from XML attributes, then applies them to a number TextView and to an EditText whose text
 * getText and setText expose; both must run after onCreate.
 */
package one.credify.common.ui.custom

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import one.credify.common.ui.BaseView
import one.credify.sdk.R

class InputMnemonicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    private lateinit var tvNumber: TextView
    private lateinit var etValue: EditText

    override fun getLayoutId() = R.layout.view_input_mnemonic_item

    override fun onCreate(view: View, attrs: AttributeSet?) {
        var number: String? = null
        var isEditable = false

        val ta = context.obtainStyledAttributes(attrs, R.styleable.InputMnemonicItemView, 0, 0)
        try {
            number = ta.getString(R.styleable.InputMnemonicItemView_im_number)
            // Defaults to true, so the field stays editable unless the attribute is set to false;
            // false disables the EditText.
            isEditable = ta.getBoolean(R.styleable.InputMnemonicItemView_im_isEditable, true)
        } finally {
            ta.recycle()
        }

        tvNumber = view.findViewById(R.id.tvNumber)
        etValue = view.findViewById(R.id.etValue)

        tvNumber.text = number
        etValue.isEnabled = isEditable
    }

    /**
     * Returns the EditText's live Editable, so later edits show through it.
     */
    fun getText(): Editable? = etValue.text

    fun setText(text: CharSequence) {
        etValue.setText(text)
    }
}
