package one.credify.sdk.scenes.ekyc.vnpt

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import one.credify.sdk.core.model.Name
import one.credify.sdk.scenes.ekyc.model.DocumentType

/**
 * The identity check for one document type, started for a result by the verification screen.
 * Only its start is here so far: the check itself (SupportKYCActivity's VNPT flow) comes with the
 * identity-check work.
 */
class VNPTKYCActivity : AppCompatActivity() {

    companion object {
        const val MARKET_ACCESS_TOKEN_INTENT = "MARKET_ACCESS_TOKEN_INTENT"
        const val DOCUMENT_TYPE_INTENT = "DOCUMENT_TYPE_INTENT"
        const val NAME_INTENT = "NAME_INTENT"

        fun startActivityForResult(
            activity: Activity,
            marketAccessToken: String,
            documentType: DocumentType,
            name: Name,
            requestCode: Int
        ) {
            val intent = Intent(activity, VNPTKYCActivity::class.java)
                .putExtra(MARKET_ACCESS_TOKEN_INTENT, marketAccessToken)
                .putExtra(DOCUMENT_TYPE_INTENT, documentType.name)
                .putExtra(NAME_INTENT, name)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
