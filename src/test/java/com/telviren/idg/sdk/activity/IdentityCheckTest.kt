/*
 * Starts VnptIdentityActivity with the Intent the SDK itself builds, taken from what KycHost
 * started for result, then checks how the extras land in AppConfig and IdgApiClient and which
 * screen opens first. The QR tests click through the card guide to QrScanFragment and hand decoded
 * text straight to handleResult. They then read the alert dialog's message and accept it to move
 * on. AppConfig and IdgApiClient hold static state shared across the process, so reset() restores
 * the fields these tests depend on before each one. It also grants the camera permission the
 * capture screens need.
 */
package com.telviren.idg.sdk.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import app.config.AppConfig
import app.idg.remote.IdgApiClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.telviren.idg.sdk.utils.SDKEnum
import ekyc.ui.CameraCaptureFragment
import ekyc.ui.FrontCaptureFragment
import ekyc.ui.HelpCardFragment
import ekyc.ui.QrScanFragment
import ekyc.ui.SelectDocumentFragment
import one.credify.sdk.R
import one.credify.sdk.scenes.base.BaseContract
import one.credify.sdk.scenes.ekyc.SupportKYCActivity
import one.credify.sdk.scenes.ekyc.model.DocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The SDK's side of the identity check: startVNPTFlow builds the Intent these tests start with. */
class KycHost : SupportKYCActivity<BaseContract.View, BaseContract.Presenter<BaseContract.View>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.CredifySdkTheme)
        super.onCreate(savedInstanceState)
    }

    /**
     * The token is fixed so a test can compare AppConfig.tokenKey, and baseUrl may be null, which
     * the first test uses to show the address is left as it was.
     */
    fun start(baseUrl: String?, type: DocumentType) = startVNPTFlow(baseUrl, "access-token-1", type)
}

@RunWith(RobolectricTestRunner::class)
class IdentityCheckTest {
    /**
     * Seven "|"-separated fields, a twelve-digit first field and an eight-digit last field: the
     * shape the scanner accepts in the last test.
     */
    private val validQr = "001099012345|123456789|Nguyen Van A|01021990|Nam|Ha Noi|01022021"

    @Before
    fun reset() {
        // AppConfig is process-wide static state that each start only partly overwrites.
        AppConfig.activeQrCode = SDKEnum.ActiveQRCode.NO.value
        AppConfig.typeIdentity = SDKEnum.TypeIdentity.CMT_CCCD.value
        AppConfig.lastImagePath = ""
        // A known address to start from; the first test overwrites it with a launch, then checks
        // that a null base URL keeps it.
        IdgApiClient.baseUrl = "https://api.idg.example"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun sdkIntent(baseUrl: String?, type: DocumentType): Intent {
        // Only create() runs, which is enough for start() to call startVNPTFlow;
        // nextStartedActivityForResult takes that started Intent off the shadow's queue.
        val host = Robolectric.buildActivity(KycHost::class.java).create().get()
        host.start(baseUrl, type)
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    private fun launch(intent: Intent): VnptIdentityActivity {
        // setup() runs create, start and resume; the idle that follows runs the posted work that
        // commits the first screen.
        val activity = Robolectric.buildActivity(VnptIdentityActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    // Also moves the clock past the screens' one-second double-click guard.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Every screen is added under the tag "UIFragment", so this returns whichever one is showing
     * now.
     */
    private fun VnptIdentityActivity.screen() = supportFragmentManager.findFragmentByTag("UIFragment")

    private fun acceptDialog(): String {
        // The latest AlertDialog must be the one the scan just showed, or the cast and the view
        // lookups fail.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val content = dialog.findViewById<TextView>(R.id.tvContent).text.toString()
        dialog.findViewById<TextView>(R.id.btnAccept).performClick()
        idle()
        return content
    }

    private fun scan(qr: QrScanFragment, text: String): String {
        // Handing a Result to handleResult skips the camera; the raw bytes and result points are
        // null because only the text matters here.
        qr.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
        idle()
        return acceptDialog()
    }

    @Test
    fun theSdksExtrasAreReadIntoTheConfiguration() {
        val activity = launch(sdkIntent("http://127.0.0.1:8123", DocumentType.NATIONAL_IDENTITY_CARD))
        assertEquals("access-token-1", AppConfig.tokenKey)
        assertEquals(SDKEnum.DocumentTypeEnum.IDENTITY_CARD.value, AppConfig.documentType)
        assertEquals("CARD_ID", AppConfig.cardIdType)
        assertEquals(SDKEnum.VersionSDKEnum.ADVANCED.value, AppConfig.sdkVersion)
        assertEquals("vi", AppConfig.languageCode)
        assertEquals(SDKEnum.CameraTypeEnum.FRONT.value, AppConfig.cameraType)
        assertTrue(AppConfig.autoCapture && AppConfig.showGuide && AppConfig.enableLog)
        // None of these flags is set by the SDK's Intent, so all must read false after the launch.
        assertFalse(AppConfig.debugMode || AppConfig.checkLiveness || AppConfig.isProcessing || AppConfig.useAutoFocus)
        assertEquals("http://127.0.0.1:8123", IdgApiClient.baseUrl)
        // No document choice: the card's guide comes first.
        assertTrue(activity.screen() is HelpCardFragment)
        assertEquals(R.drawable.guide_cmt, HelpCardFragment.imageResId)

        // A second launch in the same test overwrites the document fields in the shared AppConfig.
        launch(sdkIntent(null, DocumentType.PASSPORT))
        assertEquals(SDKEnum.DocumentTypeEnum.PASSPORT.value, AppConfig.documentType)
        assertEquals("PASSPORT_ID", AppConfig.cardIdType)
        assertEquals(R.drawable.guide_hochieu, HelpCardFragment.imageResId)
        // Without a base URL the service address stays as it was.
        assertEquals("http://127.0.0.1:8123", IdgApiClient.baseUrl)
    }

    @Test
    fun theChosenDocumentShowsItsGuideInTheLanguageAsked() {
        // SELECT_DOCUMENT makes the document choice the first screen; LANGUAGE "en" selects the
        // English guide picture.
        val intent = sdkIntent(null, DocumentType.NATIONAL_IDENTITY_CARD)
            .putExtra("SELECT_DOCUMENT", true).putExtra("LANGUAGE", "en")
        val activity = launch(intent)
        val choice = activity.screen() as SelectDocumentFragment
        choice.identityCardLayout.performClick()
        idle()
        assertTrue(activity.screen() is HelpCardFragment)
        assertEquals(R.drawable.guide_cmt_en, HelpCardFragment.imageResId)
    }

    @Test
    fun aQrTextIsScannedAgainAfterAMalformedOneAndLeadsToTheFrontCapture() {
        // Turning on CCGC QR scanning together with the CCGC identity type switches the guide to
        // the QR guide, and the guide's button then leads to the scanner.
        val intent = sdkIntent(null, DocumentType.NATIONAL_IDENTITY_CARD)
            .putExtra("ENABLE_SCAN_QR_CCGC", true).putExtra("TYPE_IDENTITY", SDKEnum.TypeIdentity.CCGC.value)
        val activity = launch(intent)
        assertEquals(R.drawable.guide_ccgc_qr, HelpCardFragment.imageResId)
        (activity.screen() as HelpCardFragment).understandButton.performClick()
        idle()
        val qr = activity.screen() as QrScanFragment

        // Malformed text shows the invalid-code message and, once it is accepted, leaves the
        // scanner in place, so the same fragment takes the next text.
        assertEquals(activity.getString(R.string.ekyc_qrcode_invalid), scan(qr, "not a card"))
        assertTrue(activity.screen() is QrScanFragment)
        assertEquals(validQr, scan(qr, validQr))
        // Accepted QR text is kept in AppConfig.lastImagePath, which the result later returns.
        assertEquals(validQr, AppConfig.lastImagePath)
        assertTrue(activity.screen() is FrontCaptureFragment)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CameraFragment") is CameraCaptureFragment)
    }

    @Test
    fun aQrTextNeedsSevenFieldsWithATwelveDigitIdAndAnEightDigitDate() {
        val intent = sdkIntent(null, DocumentType.NATIONAL_IDENTITY_CARD)
            .putExtra("ENABLE_SCAN_QR_CCGC", true).putExtra("TYPE_IDENTITY", SDKEnum.TypeIdentity.CCGC.value)
        val activity = launch(intent)
        (activity.screen() as HelpCardFragment).understandButton.performClick()
        idle()
        val qr = activity.screen() as QrScanFragment
        val invalid = activity.getString(R.string.ekyc_qrcode_invalid)
        // Each text breaks a single rule: six fields, eight fields, an eleven-digit id, a letter
        // in the id, a seven-digit last date, and empty fields after the id.
        for (text in listOf(
            "001099012345|123456789|Nguyen Van A|01021990|Nam|Ha Noi",
            "001099012345|123456789|Nguyen Van A|01021990|Nam|Ha Noi|01022021|x",
            "00109901234|123456789|Nguyen Van A|01021990|Nam|Ha Noi|01022021",
            "00109901234a|123456789|Nguyen Van A|01021990|Nam|Ha Noi|01022021",
            "001099012345|123456789|Nguyen Van A|01021990|Nam|Ha Noi|0102202",
            "001099012345||||||",
        )) {
            assertEquals(text, invalid, scan(qr, text))
            // A rejected text must leave lastImagePath at the "" set in reset().
            assertEquals("", AppConfig.lastImagePath)
        }
        // After six rejections the same scanner still accepts a valid text.
        assertEquals(validQr, scan(qr, validQr))
    }
}
