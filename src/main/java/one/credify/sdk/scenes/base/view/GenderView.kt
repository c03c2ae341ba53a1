package one.credify.sdk.scenes.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import one.credify.sdk.R

/**
 * The two gender choices side by side; at most one is checked.
 */
class GenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    val male: RadioButton
    val female: RadioButton

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.credify_sdk_view_gender, this, true)
        male = findViewById(R.id.rbMale)
        female = findViewById(R.id.rbFemale)
    }
}
