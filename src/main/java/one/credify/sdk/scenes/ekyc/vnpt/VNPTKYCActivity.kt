package one.credify.sdk.scenes.ekyc.vnpt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import one.credify.core.utilities.Logger
import one.credify.sdk.SharedObject
import one.credify.sdk.core.CredifyError
import one.credify.sdk.core.extension.CLASS_NAME
import one.credify.sdk.core.model.Claim
import one.credify.sdk.core.model.Name
import one.credify.sdk.scenes.base.BaseContract
import one.credify.sdk.scenes.ekyc.SupportKYCActivity
import one.credify.sdk.scenes.ekyc.model.DocumentType

/**
 * The identity check for one document type, started for a result by the verification screen: it
 * runs the VNPT flow against the SDK's VNPT proxy, uploads what the flow read and hands back the
 * KYC status (KYC_RESULT, with CLAIM_LIST_RESULT) or the upload's error (ERROR_RESULT). A check the
 * user leaves returns without a result.
 */
class VNPTKYCActivity : SupportKYCActivity<BaseContract.View, BaseContract.Presenter<BaseContract.View>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the flow started before is still on top.
        if (savedInstanceState != null) return
        val token = intent.getStringExtra(MARKET_ACCESS_TOKEN_INTENT)
        val type = intent.getStringExtra(DOCUMENT_TYPE_INTENT)?.let { DocumentType.valueOf(it) }
        if (token == null || type == null) {
            finish()
            return
        }
        startVNPTFlow(SharedObject.instance.sdk.vnptProxyUrl, token, type)
    }

    override fun onVNPTUserCompleted(resultCode: Int, data: Intent?) {
        val name = intent.getSerializableExtra(NAME_INTENT) as? Name
        if (resultCode != Activity.RESULT_OK || data == null || name == null) {
            finish()
            return
        }
        showLoading()
        SharedObject.instance.sdk.kycUseCase.uploadVNPTKYCResult(
            data.getStringExtra("INFO_RESULT").orEmpty(),
            data.getStringExtra("COMPARE_RESULT").orEmpty(),
            data.getStringExtra("LIVENESS_RESULT").orEmpty(),
            name,
            shouldUpdateIdentity = false
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> hideLoading() }
            .subscribe({
                finishWithResult(Intent().putExtra(KYC_RESULT, it).putExtra(CLAIM_LIST_RESULT, ArrayList<Claim>()))
            }, {
                Logger.d(CLASS_NAME, it.message, it)
                finishWithResult(Intent().putExtra(ERROR_RESULT, CredifyError.from(it)))
            })
            .addTo(disposables)
    }

    private fun finishWithResult(result: Intent) {
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        const val MARKET_ACCESS_TOKEN_INTENT = "MARKET_ACCESS_TOKEN_INTENT"
        const val DOCUMENT_TYPE_INTENT = "DOCUMENT_TYPE_INTENT"
        const val NAME_INTENT = "NAME_INTENT"
        /** The result's extras, which the host hands on as the "KYC_RESULT" fragment result. */
        const val KYC_RESULT = "KYC_RESULT"
        const val CLAIM_LIST_RESULT = "CLAIM_LIST_RESULT"
        const val ERROR_RESULT = "ERROR_RESULT"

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
