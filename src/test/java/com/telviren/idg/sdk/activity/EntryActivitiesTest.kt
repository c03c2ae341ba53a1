/*
 * Drives the example host's identity jobs through HostJobs, which feeds scripted console input
 * (clicks, camera frames, touches, back) to a job and returns the console output split at each
 * prompt. steps[0] is what the job printed before the first input, and steps[k] is the output
 * after the k-th input. Each test checks a screen dump in one step and, through result(), the
 * extras printed after the RESULT_OK callback. answer() parses those extras' JSON so every
 * returned hash can be tied to the image field the server echoed. The jobs' server starts with the
 * class and is stopped after every test.
 */
package com.telviren.idg.sdk.activity

import one.credify.example.Device
import one.credify.example.HostJobs
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The other entry activities, each started by the SDK's Intent addressed to it, as the example
 * host's identity-ocr, identity-front and identity-portrait jobs start them, against the server
 * stand-in; the cameras see the example host's pictures (Device).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Device.Camera::class, Device.Surface::class, Device.Yuv::class], instrumentedPackages = ["app.face3d"])
class EntryActivitiesTest {
    /**
     * Building HostJobs starts its own server and sets the API URL system property, so each test
     * gets a fresh server; stop() undoes both.
     */
    private val jobs = HostJobs()
    private val front = "frame src/example/images/card-front.png"
    private val back = "frame src/example/images/card-back.png"
    private val face = "frame src/example/images/face.png 4"

    @After
    fun stop() = jobs.stop()

    /** The result's extras the host printed after the step, by key; asserts RESULT_OK. */
    private fun result(step: String): Map<String, String> {
        // The extras are the indented lines right after the callback line, and the first
        // unindented line ends them. For example, "  HASH_FRONT = ab" becomes HASH_FRONT -> ab:
        // the key is trimmed, and the value is everything after the first " = ".
        assertTrue(step, step.contains("callback: onVNPTUserCompleted RESULT_OK"))
        return step.substringAfter("RESULT_OK\n").lines().takeWhile { it.startsWith("  ") }
            .filter { " = " in it }.associate { it.trim().substringBefore(" = ") to it.substringAfter(" = ") }
    }

    /**
     * Fails if the extra is absent (json!!) or its JSON has no "object" member; the tests compare
     * only what sits under "object".
     */
    private fun answer(json: String?) = JSONObject(json!!).getJSONObject("object")

    @Test
    fun ocrReadsBothSidesShowsTheReadingAndReturnsIt() {
        val steps = jobs.run("identity-ocr id-card", "click button1", "click btnUnderstand",
            front, "click btnCapture", "click btnNext", back, "click btnCapture", "click btnNext", "back")
        // With nine inputs, steps[8] follows the second btnNext, after the back side is read, so
        // the result screen must be showing with the read id.
        assertTrue(steps[8], steps[8].contains("VnptOcrActivity > CameraCaptureFragment, ResultFragment2"))
        assertTrue(steps[8], steps[8].contains("tv_id: \"123456789\""))
        // steps[9] follows "back", which leaves the result screen and has to end the activity with
        // RESULT_OK.
        val extras = result(steps[9])
        val read = answer(extras["INFO_RESULT"])
        assertEquals(extras["HASH_FRONT"], read.getString("img_front"))
        assertEquals(extras["HASH_REAR"], read.getString("img_back"))
        // An id-card job must report DOCUMENT_TYPE "1".
        assertEquals("1", extras["DOCUMENT_TYPE"])
    }

    @Test
    fun withoutTheResultScreenOcrReturnsOnceTheOneSideIsRead() {
        // The SHOW_RESULT=false option rides on the job line; with it, the first btnNext after the
        // single side is read already returns.
        val steps = jobs.run("identity-ocr passport SHOW_RESULT=false", "click button1", "click btnUnderstand",
            front, "click btnCapture", "click btnNext")
        val extras = result(steps[5])
        assertFalse(steps[5], steps[5].contains("ResultFragment2"))
        assertEquals(extras["HASH_FRONT"], answer(extras["INFO_RESULT"]).getString("img_front"))
        // Only one side was captured, so no rear hash may be returned.
        assertFalse(extras.containsKey("HASH_REAR"))
    }

    @Test
    fun frontReadsTheFrontAndChecksItIsAnOriginal() {
        val steps = jobs.run("identity-front id-card CHECK_LIVENESS_CARD=true", "click button1", "click btnUnderstand",
            front, "click btnCapture", "click btnNext")
        val extras = result(steps[5])
        assertEquals(extras["HASH_FRONT"], answer(extras["INFO_RESULT"]).getString("img_front"))
        // With CHECK_LIVENESS_CARD=true the card-liveness answer must name the same front picture
        // that the OCR answer used.
        assertEquals(extras["HASH_FRONT"], answer(extras["LIVENESS_CARD_FRONT_RESULT"]).getString("img"))
        assertEquals("success", answer(extras["LIVENESS_CARD_FRONT_RESULT"]).getString("liveness"))
    }

    @Test
    fun portraitTakesTheFaceChecksItsLivenessAndLogsSensorsAndTouches() {
        // Four inputs, so steps[4] follows the second face frame, where the activity has already
        // returned.
        val steps = jobs.run("identity-portrait id-card", "click button1", "touch 160 300", face, face)
        val extras = result(steps[4])
        val liveness = answer(extras["LIVENESS_RESULT"])
        assertEquals(extras["HASH_FAR_PORTRAIT"], liveness.getString("far_img"))
        assertEquals(extras["HASH_NEAR_PORTRAIT"], liveness.getString("near_img"))
        assertEquals(extras["HASH_SCAN3D_PORTRAIT"], liveness.getString("scan3d"))
        // The log written when the activity paused: the touch and the sensors' readings of its steps.
        assertTrue(steps[4], Regex("FOS_\\d+_OT_\\[160, 300]").containsMatchIn(steps[4]))
        // The \d+ parts match whatever number the log gives each entry; the accelerometer entry
        // must carry exactly [0.0, 9.81, 0.0].
        assertTrue(steps[4], Regex("NOS_\\d+_ACC_\\[0.0, 9.81, 0.0]").containsMatchIn(steps[4]))
        assertTrue(steps[4], Regex("LA_\\d+_PAUSE").containsMatchIn(steps[4]))
    }
}
