/*
 * Robolectric tests that take the identity activity through card capture, face capture, the
 * server's checks and the result, against a local IdgServer. Each test starts with start, which
 * resets the AppConfig fields, starts the server and grants the camera permission. launch opens a
 * KycHost, takes the intent it started for a result, adds extras and sets up the activity. From
 * then on, click and frame do one action and then call settle, which runs the main looper, the
 * app's other threads and Device.step until nothing moves. Only then do the tests check fields,
 * fragments or the result intent.
 */
package com.telviren.idg.sdk.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.AppConfig
import app.face.capture.Face3DCameraFragment
import app.face.capture.LoadingFragment
import app.face.capture.PortraitOvalFragment
import app.idg.remote.IdgApiClient
import com.telviren.idg.sdk.utils.SDKEnum
import ekyc.ui.FrontCaptureFragment
import ekyc.ui.HelpPortraitFragment
import ekyc.ui.PortraitCaptureFragment
import ekyc.ui.RearCardFragment
import ekyc.ui.ResultFragment
import one.credify.example.Device
import one.credify.sdk.R
import one.credify.sdk.scenes.ekyc.model.DocumentType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import stub.idg.IdgServer
import java.time.Duration

/**
 * The identity check's captures and results as the SDK starts it, against the server
 * stand-in; the device's cameras see the example host's pictures (Device).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Device.Camera::class, Device.Surface::class, Device.Yuv::class], instrumentedPackages = ["app.face3d"])
class IdentityCaptureTest {
    private val front = "src/example/images/card-front.png"
    private val back = "src/example/images/card-back.png"
    private val face = "src/example/images/face.png"
    /**
     * Threads that already exist when this instance is built. settle treats any thread not in this
     * set as the app's work.
     */
    private val threads = Thread.getAllStackTraces().keys
    private lateinit var server: IdgServer
    private lateinit var url: String
    /**
     * The activity whose decor view settle passes to Device.step. It stays null until the first
     * launch, so settle steps nothing before then.
     */
    private var shown: Activity? = null
    /**
     * Kept so a test can drive the activity's lifecycle itself, as
     * closingTheScreenDropsTheChecksStillQueued does. Each launch replaces it.
     */
    private lateinit var controller: ActivityController<VnptIdentityActivity>

    @Before
    fun start() {
        // AppConfig fields are global and outlive a test, so each test sets them again before any
        // launch.
        AppConfig.activeQrCode = SDKEnum.ActiveQRCode.NO.value
        AppConfig.typeIdentity = SDKEnum.TypeIdentity.CMT_CCCD.value
        AppConfig.lastImagePath = ""
        // Not among the SDK's extras; a test that turns it off leaves it off.
        AppConfig.saveImage = true
        server = IdgServer { it == "access-token-1" }.start(0)
        // The base URL can only be read after start. launch hands it to the host, so start must
        // run before any launch.
        url = server.baseUrl()
        Device.phone(RuntimeEnvironment.getApplication())
        // The permission is granted on the application object, so every activity launched after
        // this sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() = server.stop()

    /**
     * The host's start builds the intent. Reading nextStartedActivityForResult takes that intent,
     * which is why the host is created fresh on each call.
     */
    private fun launch(type: DocumentType, vararg extras: Pair<String, Any>): VnptIdentityActivity {
        val host = Robolectric.buildActivity(KycHost::class.java).create().get()
        host.start(url, type)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // Only Boolean and Int extras are supported. Any other value falls to the Int cast and
        // throws ClassCastException.
        for ((key, value) in extras) if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as Int)
        // setup() takes the activity through create, start and resume and makes it visible before
        // the first settle.
        controller = Robolectric.buildActivity(VnptIdentityActivity::class.java, intent).setup()
        val activity = controller.get()
        shown = activity
        settle()
        return activity
    }

    /**
     * Runs the app's work, on the main looper and off it, and the device's (Device.step), until
     * two seconds pass with none.
     */
    private fun settle() {
        val main = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 30_000
        var quiet = 0
        // quiet counts rounds in a row with no busy thread and no device step. 100 rounds of 20 ms
        // make the two quiet seconds. The 30 s wall-clock deadline ends the loop silently, and the
        // assertions that follow then fail.
        while (quiet < 100 && System.currentTimeMillis() < deadline) {
            // A looper's thread is busy while it runs a task (it waits when idle).
            val busy = ShadowLooper.getAllLoopers().any { it.thread !in threads && it.thread.state == Thread.State.RUNNABLE } ||
                Thread.getAllStackTraces().keys.any { it.isAlive && it.name.startsWith("Thread-") && it !in threads }
            // idleFor moves the main looper's clock on by 20 ms, so delayed posts become due as
            // the rounds add up.
            main.idleFor(Duration.ofMillis(20))
            // Without an activity there is no view to step, so stepped is false.
            val stepped = shown?.let { Device.step(it.window.decorView) } ?: false
            // The real sleep gives background threads time to finish. idleFor only runs the main
            // looper.
            if (busy) Thread.sleep(20)
            quiet = if (busy || stepped) 0 else quiet + 1
        }
    }

    /**
     * The click is followed by settle, so the navigation and network replies it starts are done
     * before the caller asserts. Tests that need work left pending call performClick directly.
     */
    private fun VnptIdentityActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /**
     * The fragment tagged "UIFragment" is the screen on show. This returns null if none is
     * attached.
     */
    private fun VnptIdentityActivity.screen() = supportFragmentManager.findFragmentByTag("UIFragment")

    private fun VnptIdentityActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Each picture is followed by settle, so count frames arrive one by one, each handled before
     * the next.
     */
    private fun frame(path: String, count: Int = 1) = repeat(count) {
        Device.frame(path)
        settle()
    }

    /**
     * One capture step: one picture, then capture, then next. It serves for a card side and, in
     * the offline test, for the portrait.
     */
    private fun VnptIdentityActivity.captureCard(picture: String) {
        frame(picture)
        click(R.id.btnCapture)
        click(R.id.btnNext)
    }

    /**
     * Throws JSONException if the reply has no "object" field.
     */
    private fun answer(json: String) = JSONObject(json).getJSONObject("object")

    @Test
    fun theFrontIsPreviewedThenUploadedAndCheckedForLiveness() {
        val activity = launch(DocumentType.NATIONAL_IDENTITY_CARD, "CHECK_LIVENESS_CARD" to true)
        activity.click(R.id.btnUnderstand)
        val capture = activity.screen() as FrontCaptureFragment
        frame(front)
        activity.click(R.id.btnCapture)
        // After capture the screen stops at FRONT_STOP until the user picks repeat or next.
        assertEquals(FrontCaptureFragment.CaptureStep.FRONT_STOP, capture.currentStep)
        activity.click(R.id.btnRepeat)
        assertEquals(FrontCaptureFragment.CaptureStep.FRONT, capture.currentStep)
        // No new frame is fed, so the second capture uses the last picture the camera got.
        activity.click(R.id.btnCapture)
        activity.click(R.id.btnNext)

        assertTrue(activity.screen() is RearCardFragment)
        assertTrue(activity.hashFront.matches(Regex("[0-9a-f]{64}")))
        assertEquals(activity.hashFront, answer(activity.livenessCardFrontResult).getString("img"))
        assertTrue(activity.frontLivenessOk)
        // Only the front has been taken, so no card read has come back yet.
        assertEquals("", activity.infoResult)
    }

    @Test
    fun theBackIsReadWithTheFrontAndAPassportHasNone() {
        val card = launch(DocumentType.NATIONAL_IDENTITY_CARD)
        card.click(R.id.btnUnderstand)
        card.captureCard(front)
        card.captureCard(back)
        // The face guide's video has played, the face camera is up.
        assertTrue(card.screen() is PortraitOvalFragment)
        val read = answer(card.infoResult)
        assertEquals(card.hashFront, read.getString("img_front"))
        assertEquals(card.hashRear, read.getString("img_back"))
        assertNotEquals(card.hashFront, card.hashRear)
        assertTrue(card.ocrDone && card.validCard)

        // A second launch replaces controller and shown. The first activity is left as it is.
        val passport = launch(DocumentType.PASSPORT)
        passport.click(R.id.btnUnderstand)
        passport.captureCard(front)
        assertTrue(passport.screen() is PortraitOvalFragment)
        assertEquals("", passport.hashRear)
        assertFalse(answer(passport.infoResult).has("img_back"))
        assertEquals("C1234567", answer(passport.infoResult).getString("passport_no"))
    }

    @Test
    fun theAdvancedFaceTakesAFarAndANearShotThenIsComparedAndCheckedForLiveness() {
        val activity = launch(DocumentType.PASSPORT)
        activity.click(R.id.btnUnderstand)
        activity.captureCard(front)
        assertTrue(activity.screen() is PortraitOvalFragment)
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment") as Face3DCameraFragment
        frame(face, 4)
        // After four fitting face frames, captureMode reads 1. Four more carry the flow on to the
        // result screen.
        assertEquals(1, camera.captureMode)
        frame(face, 4)

        assertTrue(activity.captured && activity.compareDone && activity.livenessDone)
        assertEquals(activity.hashFarPortrait, answer(activity.compareResult).getString("img_face"))
        val liveness = answer(activity.livenessResult)
        assertEquals(activity.hashNearPortrait, liveness.getString("near_img"))
        assertEquals(activity.hashScan3dPortrait, liveness.getString("scan3d"))
        assertTrue(activity.customerInfo.isCompareSuccess && activity.customerInfo.isLivenessSuccess)
        assertTrue(activity.screen() is ResultFragment)
    }

    @Test
    fun framesThatComeWhileTheFarShotIsTakenStartNoSecondShot() {
        val activity = launch(DocumentType.PASSPORT)
        activity.click(R.id.btnUnderstand)
        activity.captureCard(front)
        val camera = activity.supportFragmentManager.findFragmentByTag("CameraFragment") as Face3DCameraFragment
        frame(face, 3)
        // This frame is sent without settle, so the shot it starts is still in progress when the
        // gray frames arrive.
        Device.frame(face)
        // The fourth fitting frame has started the far shot; four more come before it is taken.
        val gray = ByteArray(320 * 240 * 3 / 2) { 0x80.toByte() }
        repeat(4) { Shadow.extract<Device.Camera>(camera.camera).invokePreviewCallback(gray) }
        settle()
        assertEquals(1, camera.captureMode)
        // Exactly one file is expected, so the four extra frames started no second shot.
        assertEquals(1, camera.capturedFiles.size)
    }

    @Test
    fun closingTheScreenDropsTheChecksStillQueued() {
        val activity = launch(DocumentType.PASSPORT, "VERSION_SDK" to SDKEnum.VersionSDKEnum.STANDARD.value,
            "LIVENESS_STANDARD" to true, "CHECK_MASKED_FACE" to true)
        activity.click(R.id.btnUnderstand)
        activity.captureCard(front)
        activity.click(R.id.btnUnderstand)
        frame(face)
        activity.click(R.id.btnCapture)
        // No settle here, so the checks started by next are still queued when the screen closes.
        activity.findViewById<View>(R.id.btnNext).performClick()
        // The upload, compare, mask and liveness checks are queued; the user closes the screen.
        controller.pause().stop().destroy()
        assertFalse(activity.livenessDone)
    }

    @Test
    fun theResultTabsShowTheChecksAndBackReturnsTheResult() {
        val activity = launch(DocumentType.PASSPORT, "VERSION_SDK" to SDKEnum.VersionSDKEnum.STANDARD.value)
        activity.click(R.id.btnUnderstand)
        activity.captureCard(front)
        assertTrue(activity.screen() is HelpPortraitFragment)
        activity.click(R.id.btnUnderstand)
        assertTrue(activity.screen() is PortraitCaptureFragment)
        frame(face)
        activity.click(R.id.btnCapture)
        activity.findViewById<View>(R.id.btnNext).performClick()
        // The wait shows over the screens until the checks are done.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LoadingFragment") is LoadingFragment)
        settle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("LoadingFragment"))

        assertTrue(activity.screen() is ResultFragment)
        assertEquals("PHẠM THỊ DUNG", activity.text(R.id.tv_name_passport))
        assertEquals(activity.getString(R.string.ekyc_valid_notice), activity.text(R.id.tv_valid_card_number))
        // On the result screen, back sets RESULT_OK with the extras checked below and finishes the
        // activity.
        activity.onBackPressed()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val extras: Intent = result.resultIntent
        assertEquals(activity.infoResult, extras.getStringExtra("INFO_RESULT"))
        assertEquals(activity.hashPortrait, answer(extras.getStringExtra("COMPARE_RESULT")!!).getString("img_face"))
        assertEquals(activity.hashFront, extras.getStringExtra("HASH_FRONT"))
        assertTrue(JSONObject(extras.getStringExtra("VALIDATION_RESULT")!!).getBoolean("number_card_valid"))
        // getIntExtra falls back to 0, so a missing extra fails this check.
        assertEquals(SDKEnum.DocumentTypeEnum.PASSPORT.value, extras.getIntExtra("DOCUMENT_TYPE", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSameCardSideTwiceIsAMismatchAndAStoppedServerACantConnect() {
        val activity = launch(DocumentType.NATIONAL_IDENTITY_CARD)
        activity.click(R.id.btnUnderstand)
        // The front is taken, then capture runs again with no new frame, so the back gets the same
        // picture.
        activity.captureCard(front)
        activity.click(R.id.btnCapture)
        activity.click(R.id.btnNext)
        assertEquals(activity.hashFront, activity.hashRear)
        assertEquals("IDG-00010003", JSONObject(activity.infoResult).getString("message"))
        assertFalse(activity.sampleTypeOk)
        assertTrue(activity.showSampleType)
        assertFalse(activity.customerInfo.isOcrSuccess)

        // Stopping the server here means every request from the next launch fails to connect.
        server.stop()
        val offline = launch(DocumentType.PASSPORT, "VERSION_SDK" to SDKEnum.VersionSDKEnum.STANDARD.value)
        offline.click(R.id.btnUnderstand)
        offline.captureCard(front)
        offline.click(R.id.btnUnderstand)
        // The portrait screen's capture and next buttons follow the same steps as a card side, so
        // captureCard takes the face.
        offline.captureCard(face)
        // The upload failed, so no hash was stored and no read came back.
        assertEquals("", offline.hashFront)
        assertEquals("", offline.infoResult)
        assertFalse(offline.customerInfo.isOcrSuccess)
        assertTrue(offline.screen() is ResultFragment)
        val cannotConnect = offline.getString(R.string.cannot_connect_server)
        assertEquals(cannotConnect, offline.text(R.id.tvErrorPassport))
        assertEquals(cannotConnect, offline.text(R.id.tv_compare_result_passport))
    }
}
