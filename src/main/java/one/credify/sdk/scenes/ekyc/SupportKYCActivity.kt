package one.credify.sdk.scenes.ekyc

import android.content.Intent
import android.util.Log
import androidx.annotation.CallSuper
import com.onfido.android.sdk.capture.ExitCode
import com.onfido.android.sdk.capture.Onfido
import com.onfido.android.sdk.capture.OnfidoConfig
import com.onfido.android.sdk.capture.OnfidoFactory
import com.onfido.android.sdk.capture.errors.OnfidoException
import com.onfido.android.sdk.capture.ui.options.FlowStep
import com.onfido.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.onfido.android.sdk.capture.upload.Captures
import com.telviren.idg.sdk.activity.VnptIdentityActivity
import com.telviren.idg.sdk.utils.SDKEnum
import one.credify.sdk.scenes.base.BaseContract
import one.credify.sdk.scenes.base.SDKMVPBaseActivity
import one.credify.sdk.scenes.ekyc.model.DocumentType

/**
 * Base activity that launches the Onfido or VNPT identity capture flow and routes each result back
 * through the open hooks below. Subclasses override only the hooks they need.
 */
abstract class SupportKYCActivity<V : BaseContract.View?, P: BaseContract.Presenter<V>?>: SDKMVPBaseActivity<V, P>() {
    /**
     * The two request codes must stay distinct, since onActivityResult picks the handler by
     * request code alone.
     */
    private val ONFIDO_KYC_REQUEST_CODE = 10001

    private val VNPT_KYC_REQUEST_CODE = 10002
    /**
     * Built lazily on first use, so the client is created only once this activity exists as a
     * Context.
     */
    private val mOnfidoClient: Onfido by lazy {
        val onfido: Onfido =
            OnfidoFactory.create(this).client
        onfido
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code still reach the superclass, and this override ignores
        // them.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ONFIDO_KYC_REQUEST_CODE -> {
                mOnfidoClient.handleActivityResult(
                    resultCode,
                    data,
                    object : Onfido.OnfidoResultListener {
                        override fun userCompleted(captures: Captures) {
                            // A missing document or type gives an empty name, which falls through
                            // to PASSPORT below. Any type name outside the three entries also maps
                            // to PASSPORT.
                            val docType = captures.document?.type?.name ?: ""
                            val docTypeEnum = when(docType) {
                                DocumentType.PASSPORT.name -> {
                                    DocumentType.PASSPORT
                                }
                                DocumentType.DRIVING_LICENCE.name -> {
                                    DocumentType.DRIVING_LICENCE
                                }
                                DocumentType.NATIONAL_IDENTITY_CARD.name -> {
                                    DocumentType.NATIONAL_IDENTITY_CARD
                                }
                                else -> DocumentType.PASSPORT
                            }
                            // The captures are passed on as received. Only the document type is
                            // normalized to this enum.
                            onOnfidoUserCompleted(docTypeEnum, captures)
                        }

                        override fun userExited(exitCode: ExitCode) {
                            onOnfidoUserExited(exitCode)
                        }

                        override fun onError(exception: OnfidoException) {
                            onOnfidoError(exception)
                        }
                    }
                )
            }
            // The VNPT result is not parsed here. The raw result code and intent go to the
            // subclass hook.
            VNPT_KYC_REQUEST_CODE -> {
                onVNPTUserCompleted(resultCode, data)
            }
        }

    }

    protected fun startOnfidoFlow(accessToken: String, type: DocumentType) {
        Log.d(mTag, "== startOnfidoFlow")
        // The when is exhaustive over DocumentType, so adding an enum entry makes this fail to
        // compile until a capture step is chosen for it.
        val docStep = when(type) {
            DocumentType.PASSPORT -> {
                DocumentCaptureStepBuilder.forPassport()
                .build()
            }
            DocumentType.NATIONAL_IDENTITY_CARD -> {
                DocumentCaptureStepBuilder.forNationalIdentity()
                .build()
            }
            DocumentType.DRIVING_LICENCE -> {
                DocumentCaptureStepBuilder.forDrivingLicence()
                .build()
            }
        }
        // Step order sets the screen order: welcome, document, face capture, then the final
        // screen.
        val flowSteps: kotlin.Array<FlowStep> = arrayOf(
            FlowStep.WELCOME,
            docStep,
            FlowStep.CAPTURE_FACE,
            FlowStep.FINAL
        )
        val onfidoConfig = OnfidoConfig.builder(this)
                .withCustomFlow(flowSteps)
                .withSDKToken(accessToken)
                .build()
        // Launched with ONFIDO_KYC_REQUEST_CODE so the result comes back to the Onfido branch of
        // onActivityResult.
        mOnfidoClient.startActivityForResult(this, ONFIDO_KYC_REQUEST_CODE, onfidoConfig)
    }

    /**
     * Default hooks do nothing, so a subclass that does not override them drops that outcome
     * silently.
     */
    protected open fun onOnfidoUserCompleted(documentType: DocumentType, captures: Captures) {
    }
    protected open fun onOnfidoUserExited(exitCode: ExitCode) {
    }
    protected open fun onOnfidoError(ex: OnfidoException) {
    }

    /**
     * A null or empty baseUrl leaves the VNPT SDK on its own default endpoint.
     */
    protected fun startVNPTFlow(baseUrl: String?, accessToken: String, type: DocumentType) {
        val documentType = when(type) {
            DocumentType.PASSPORT -> {
                SDKEnum.DocumentTypeEnum.PASSPORT
            }
            DocumentType.DRIVING_LICENCE -> {
                SDKEnum.DocumentTypeEnum.DRIVER_LICENSE
            }
            DocumentType.NATIONAL_IDENTITY_CARD -> {
                SDKEnum.DocumentTypeEnum.IDENTITY_CARD
            }
        }
        // Same mapping as documentType above, but to the ID-type enum. Keep the two in step when
        // changing either.
        val documentIdType = when(type) {
            DocumentType.PASSPORT -> {
                SDKEnum.DocumentIdTypeEnum.PASSPORT
            }
            DocumentType.DRIVING_LICENCE -> {
                SDKEnum.DocumentIdTypeEnum.DRIVER_LICENSE
            }
            DocumentType.NATIONAL_IDENTITY_CARD -> {
                SDKEnum.DocumentIdTypeEnum.IDENTITY_CARD
            }
        }
        val intent = Intent(this, VnptIdentityActivity::class.java)
        intent.apply {
            /*
             * access token: dùng chung cho tất cả các chức năng (được cấp)
             */
            putExtra("ACCESS_TOKEN", accessToken)

            /*
             * loại giấy tờ muốn quét
             */
            putExtra("DOCUMENT_TYPE", documentType.value)

            /*
             * loại giấy tờ muốn quét, dùng cho nước ngoài (NFC)
             */
            putExtra("ID_TYPE", documentIdType.value)

            /*
             * có cho chọn loại giấy tờ hay không
             */
            putExtra("SELECT_DOCUMENT", false)

            /*
             * phiên bản SDK: BASIC > SDK cơ bản. ADVANCED > SDK phát hiện màu sắc
             */
            putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.ADVANCED.value)

            // Shows the SDK's own result screen before control returns here.
            putExtra("SHOW_RESULT", true)

            /*
             * bật tắt chế độ support
             */
            putExtra("SHOW_DIALOG_SUPPORT", true)

            /*
             * bật tắt button chuyển đổi ngôn ngữ
             */
            putExtra("SHOW_SWITCH", false)

            /*
             * bật tắt chế đọ đăng ký khuôn mặt
             */
            putExtra("CALL_ADD_FACE", false)

            /*
             * đổi ngôn ngữ trong sdk
             */
            putExtra("LANGUAGE", SDKEnum.LanguageEnum.VIETNAMESE.value)

            /*
             * bật tắt kiểm tra hình ảnh giả mạo của khuôn mặt mức độ hiệu chỉnh thấp, sử dụng màu da để phối hợp kiểm tra
             */
            putExtra("LIVENESS_STANDARD", false)

            /*
             * bật tắt kiểm tra hình ảnh giả mạo của khuôn mặt mức độ hiệu chỉnh cao
             */
            putExtra("LIVENESS_ADVANCED", false)

            /*
             * bật kiểm tra khuôn mặt có bị che hay không
             */
            putExtra("CHECK_MASKED_FACE", false)

            /*
             * đăng ký và so sánh khuôn mặt 2 ảnh
             */
            putExtra("CALL_ADD_FACE", false)

            putExtra("CHECK_LIVENESS_CARD", false)

            putExtra("LIVENESS_FACE", true)

            /*
             * camera dùng để quét
             * back: camera sau - front: camera trước
             */
            putExtra("CAMERA_FOR_PORTRAIT", SDKEnum.CameraTypeEnum.FRONT.value)
        }

        // CHANGE_BASE_URL is only put when non-empty, so an empty string never overrides the
        // default.
        if(baseUrl != null && baseUrl.isNotEmpty())
            intent.putExtra("CHANGE_BASE_URL", baseUrl);

        // The result arrives under VNPT_KYC_REQUEST_CODE and goes to onVNPTUserCompleted.
        startActivityForResult(intent, VNPT_KYC_REQUEST_CODE)
    }
    protected open fun onVNPTUserCompleted(resultCode: Int, data: Intent?) {
    }
}
