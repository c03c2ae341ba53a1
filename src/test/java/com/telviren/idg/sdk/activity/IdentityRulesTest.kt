/*
 * Checks the rules behind the identity check's verdicts: ViewUtils' reading of the tampering
 * verdict, warnings, masked-face errors and confidence lists; the QR text compared with the card's
 * reading; the extras setDataResult returns; and the runnables that show or skip the result
 * screen. Tests that need an activity launch VnptIdentityActivity with the SDK's own Intent. That
 * Intent is pointed at an IdgServer on a free port, which accepts only "access-token-1", the token
 * KycHost passes. AppConfig's static fields are reset before each test, and the server is stopped
 * after it.
 */
package com.telviren.idg.sdk.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.ImageView
import app.config.AppConfig
import app.config.ViewUtils
import app.idg.remote.IdgApiClient
import com.telviren.idg.sdk.utils.SDKEnum
import ekyc.ui.ResultFragment2
import one.credify.sdk.R
import one.credify.sdk.scenes.ekyc.model.DocumentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.idg.IdgServer
import java.time.Duration

/** The rules the identity check's captures and results rest on. */
@RunWith(RobolectricTestRunner::class)
class IdentityRulesTest {
    private lateinit var server: IdgServer

    @Before
    fun start() {
        AppConfig.activeQrCode = SDKEnum.ActiveQRCode.NO.value
        AppConfig.typeIdentity = SDKEnum.TypeIdentity.CMT_CCCD.value
        AppConfig.lastImagePath = ""
        // Not among the SDK's extras; a test that turns it off leaves it off.
        AppConfig.saveImage = true
        // Port 0 lets the system choose a free port; the tests read the address back through
        // baseUrl().
        server = IdgServer { it == "access-token-1" }.start(0)
    }

    @After
    fun stop() = server.stop()

    private fun launch(type: DocumentType, vararg extras: Pair<String, Any>): VnptIdentityActivity {
        val host = Robolectric.buildActivity(KycHost::class.java).create().get()
        host.start(server.baseUrl(), type)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // Extras may only be Boolean or Int; any other value fails the cast to Int.
        for ((key, value) in extras) if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as Int)
        return Robolectric.buildActivity(VnptIdentityActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * A successful OCR answer whose only verdict data is the given tampering object.
     */
    private fun ocr(tampering: String) = """{"message":"IDG-00000000","object":{"id":"1","tampering":$tampering}}"""

    @Test
    fun theCardChecksReadTheTamperingVerdictAndItsWarnings() {
        // is_legal "yes" passes, "no" fails, and an answer with no tampering object fails too.
        assertTrue(ViewUtils.isCardNumberValid(ocr("""{"is_legal":"yes","warning":[]}""")))
        assertFalse(ViewUtils.isCardNumberValid(ocr("""{"is_legal":"no","warning":[]}""")))
        assertFalse(ViewUtils.isCardNumberValid("""{"message":"IDG-00000000","object":{"id":"1"}}"""))

        val warned = ocr("""{"is_legal":"no","warning":["id_not_match_dob","id_edit"]}""")
        // The first warning list must raise exactly these two flags and none of the other four,
        // and the second list must raise those four.
        assertTrue(ViewUtils.checkActiveQrFlag(warned) && ViewUtils.checkCardFlagG(warned))
        assertFalse(ViewUtils.checkCcgcFlag(warned) || ViewUtils.checkCardFlagK(warned)
            || ViewUtils.checkCardFlagM(warned) || ViewUtils.checkQrCodeFlagH(warned))
        val others = ocr("""{"is_legal":"no","warning":["id_not_match_gender","id_not_match_post_code","invalid_dob","id_not_valid"]}""")
        assertTrue(ViewUtils.checkCcgcFlag(others) && ViewUtils.checkCardFlagK(others)
            && ViewUtils.checkCardFlagM(others) && ViewUtils.checkQrCodeFlagH(others))

        // Under the same message code, only the document_photo error counts as a masked face.
        assertTrue(ViewUtils.checkMaskedFaceFlag("""{"message":"IDG-00010003","errors":["document_photo"]}"""))
        assertFalse(ViewUtils.checkMaskedFaceFlag("""{"message":"IDG-00010003","errors":["Dau vao mat truoc va sau khong cung loai"]}"""))
    }

    @Test
    fun everyReadingConfidenceMustReachTheThreshold() {
        val probs = ViewUtils.toProbList("[0.99, 0.93]")
        assertEquals(listOf(0.99f, 0.93f), probs)
        // Every entry must reach the threshold: 0.99 and 0.93 pass, but adding 0.92 rejects the
        // whole list, so the threshold lies above 0.92 and at most 0.93.
        assertTrue(ViewUtils.isProbsAcceptable(probs))
        // toProbList returns a mutable list, so the test can extend it in place.
        probs.add(0.92f)
        assertFalse(ViewUtils.isProbsAcceptable(probs))
        // Text that is not a number list gives an empty list, not an error.
        assertEquals(emptyList<Float>(), ViewUtils.toProbList("not a list"))
    }

    /**
     * The resource id the icon's drawable was created from, used to tell the correct icon from the
     * not-correct one.
     */
    private fun ImageView.icon() = shadowOf(drawable).createdFromResId

    @Test
    fun theQrTextMatchesWhenItsIdNameAndBirthdayAreTheCardsRead() {
        val activity = launch(DocumentType.NATIONAL_IDENTITY_CARD,
            "ENABLE_SCAN_QR_CCGC" to true, "TYPE_IDENTITY" to SDKEnum.TypeIdentity.CCGC.value)
        val context = RuntimeEnvironment.getApplication()
        IdgApiClient.uploadFrontImage(context, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        IdgApiClient.uploadRearImage(context, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        // The assertion right after relies on the reading being stored by the time requestOcr
        // returns.
        activity.requestOcr()
        // The chip card's reading (ccgc.json): 001099012345, NGUYỄN VĂN AN, 01/01/1999.
        assertEquals("01011999", activity.birthDayDigits)
        // The result screen has to be showing, with its views, before displayQrMatchResult fills
        // them.
        activity.showUiFragment(activity.resultFragment)
        idle()

        fun match(qr: String): String {
            // displayQrMatchResult reads the QR text from AppConfig.lastImagePath, so each case
            // writes it there first.
            AppConfig.lastImagePath = qr
            VnptIdentityActivity.displayQrMatchResult(activity)
            idle()
            return activity.resultFragment2.resultQrIdText.text.toString()
        }
        val matches = activity.getString(R.string.ekyc_result_ocr_match_qrcode)
        val differs = activity.getString(R.string.ekyc_result_ocr_not_match_qr_code)
        // A lower-case name still matches, so the name comparison ignores case.
        assertEquals(matches, match("001099012345|123456789|nguyễn văn an|01011999|Nam|Hà Nội|10042021"))
        // Only the birthday differs (02011999 against 01011999), so only the birthday icon turns
        // to not-correct.
        assertEquals(differs, match("001099012345|123456789|NGUYỄN VĂN AN|02011999|Nam|Hà Nội|10042021"))
        val qr = activity.resultFragment3
        assertEquals(R.mipmap.ic_correct, qr.idProbIcon.icon())
        assertEquals(R.mipmap.ic_correct, qr.nameProbIcon.icon())
        assertEquals(R.mipmap.ic_not_correct, qr.birthDayProbIcon.icon())
        // The id's last digit differs, so the id icon turns to not-correct.
        assertEquals(differs, match("001099012346|123456789|NGUYỄN VĂN AN|01011999|Nam|Hà Nội|10042021"))
        assertEquals(R.mipmap.ic_not_correct, qr.idProbIcon.icon())
        // A QR text of four fields never matches, even though its id, name and birthday equal the
        // card's.
        assertEquals(differs, match("001099012345|123456789|NGUYỄN VĂN AN|01011999"))
    }

    @Test
    fun theResultExtrasFollowTheDocumentTheQrCodeAndTheNetwork() {
        val card = launch(DocumentType.NATIONAL_IDENTITY_CARD)
        card.hashFront = "front-hash"
        card.hashRear = "rear-hash"
        card.networkTimeout = true
        AppConfig.lastImagePath = "qr text"
        // This card launch sets no front hash; the rear hash, the network-timeout flag and the QR
        // text in lastImagePath go into the result.
        card.setDataResult()
        val cardResult = shadowOf(card).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(card).resultCode)
        assertEquals("rear-hash", cardResult.getStringExtra("HASH_REAR"))
        assertEquals("timeout", cardResult.getStringExtra("NETWORK_PROBLEM"))
        // setDataResult reports the timeout once and then clears the flag.
        assertFalse(card.networkTimeout)
        assertEquals("qr text", cardResult.getStringExtra("QR_CODE_RESULT"))
        // No front picture was kept, so its hash and path are not returned.
        assertNull(cardResult.getStringExtra("HASH_FRONT"))

        AppConfig.lastImagePath = ""
        // The passport case checks the opposite: no rear hash, no QR text, and an offline network.
        val passport = launch(DocumentType.PASSPORT)
        passport.hashRear = "rear-hash"
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        passport.setDataResult()
        val passportResult = shadowOf(passport).resultIntent
        assertNull(passportResult.getStringExtra("HASH_REAR"))
        assertEquals("no_connected", passportResult.getStringExtra("NETWORK_PROBLEM"))
        assertNull(passportResult.getStringExtra("QR_CODE_RESULT"))
        assertEquals(SDKEnum.DocumentTypeEnum.PASSPORT.value, passportResult.getIntExtra("DOCUMENT_TYPE", 0))
    }

    @Test
    fun theResultIsShownAloneWithoutValidationAndNotAtAllWithoutShowResult() {
        // With SHOW_VALIDATION off, the start runnable goes straight to the result screen.
        val alone = launch(DocumentType.PASSPORT, "SHOW_VALIDATION" to false)
        IdentityStartRunnable(alone).run()
        idle()
        assertTrue(alone.supportFragmentManager.findFragmentByTag("UIFragment") is ResultFragment2)

        val none = launch(DocumentType.PASSPORT, "SHOW_RESULT" to false)
        // With SHOW_RESULT off, the complete runnable finishes the activity with RESULT_OK and
        // shows nothing.
        IdentityCompleteRunnable(none).run()
        assertTrue(none.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(none).resultCode)
    }
}
