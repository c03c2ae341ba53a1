package one.credify.example

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.telviren.idg.sdk.activity.VnptFrontActivity
import com.telviren.idg.sdk.activity.VnptIdentityActivity
import com.telviren.idg.sdk.activity.VnptOcrActivity
import com.telviren.idg.sdk.activity.VnptPortraitActivity
import one.credify.sdk.R
import one.credify.sdk.scenes.base.BaseContract
import one.credify.sdk.scenes.ekyc.SupportKYCActivity
import one.credify.sdk.scenes.ekyc.model.DocumentType
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.idg.IdgServer
import java.io.File

/**
 * The identity check as the SDK starts it: `identity <documentType> [EXTRA=value ...]`.
 * The host's screen is a SupportKYCActivity, whose startVNPTFlow builds the Intent to
 * VnptIdentityActivity, pointed (CHANGE_BASE_URL) at the identity-check server stand-in on
 * loopback; each EXTRA=value is put on that Intent too (true/false as a boolean, digits as an
 * int), e.g. ENABLE_SCAN_QR_CCGC=true TYPE_IDENTITY=1 for the QR code of a chip card,
 * VERSION_SDK=1 for the standard face capture, SELECT_DOCUMENT=true for the document choice.
 * Its screen: button1 starts the check (again after one ends), toggle stops and starts the
 * stand-in (stopped, every call fails as without a network). The result is printed.
 * The other entry activities run the same way from the same Intent, addressed to them
 * instead: `identity-ocr` (VnptOcrActivity), `identity-front`, `identity-portrait` (activities).
 */
class IdentityJob(args: List<String>, private val console: Console,
                  private val activity: Class<out Activity> = VnptIdentityActivity::class.java) {
    /**
     * The first word names the document type, id-card when absent; an unknown name throws with the
     * list of names.
     */
    private val type = documentTypes[args.getOrElse(0) { "id-card" }]
        ?: throw IllegalArgumentException("document types: ${documentTypes.keys.joinToString(" | ")}")
    /**
     * Each further word must hold '='; the key ends at the first one, so A=b=c gives the value
     * b=c.
     */
    private val extras = args.drop(1).map { option ->
        require('=' in option) { "options are EXTRA=value, not $option" }
        option.substringBefore('=') to option.substringAfter('=')
    }

    fun run() {
        val server = IdgServer { it == TOKEN }.start(0)
        Device.phone(RuntimeEnvironment.getApplication())
        // The user has let the app use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        try {
            // The framework makes IdentityHost without constructor arguments, so the job hands it
            // everything through the static host.
            host = Host(type, extras, server, console, activity)
            console.run { it.startActivity(Intent(it, IdentityHost::class.java)) }
        } finally {
            // Stopped and cleared even on failure; an IdentityHost shown after this would fail on
            // host!!.
            server.stop()
            host = null
        }
    }

    class Host(val type: DocumentType, val extras: List<Pair<String, String>>, val server: IdgServer, val console: Console,
               val activity: Class<out Activity>) {
        var baseUrl: String = server.baseUrl()
    }

    companion object {
        const val TOKEN = "example-market-access-token"
        val documentTypes = mapOf("id-card" to DocumentType.NATIONAL_IDENTITY_CARD,
            "passport" to DocumentType.PASSPORT, "driving-licence" to DocumentType.DRIVING_LICENCE)
        /**
         * Set only while run is running.
         */
        var host: Host? = null
        /** The jobs that start another entry activity than VnptIdentityActivity with the SDK's Intent. */
        val activities = mapOf("identity-ocr" to VnptOcrActivity::class.java,
            "identity-front" to VnptFrontActivity::class.java, "identity-portrait" to VnptPortraitActivity::class.java)
    }
}

/** The host app's screen that starts the identity check through the SDK and shows its result. */
class IdentityHost : SupportKYCActivity<BaseContract.View, BaseContract.Presenter<BaseContract.View>>() {
    /**
     * Throws if the screen is shown outside IdentityJob.run.
     */
    private val job get() = IdentityJob.host!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, so the SDK's theme applies to the activity's views.
        setTheme(R.style.CredifySdkTheme)
        super.onCreate(savedInstanceState)
        val start = Button(this).apply {
            id = android.R.id.button1
            text = "Start the identity check"
            setOnClickListener { startVNPTFlow(job.baseUrl, IdentityJob.TOKEN, job.type) }
        }
        val server = ToggleButton(this).apply {
            id = android.R.id.toggle
            textOn = "Identity-check server: running"
            textOff = "Identity-check server: stopped"
            isChecked = true
            setOnCheckedChangeListener { _: CompoundButton, on: Boolean ->
                if (on) job.baseUrl = job.server.start(0).baseUrl() else job.server.stop()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(start)
            addView(server)
        })
    }

    /** The SDK's Intent, addressed to the job's activity, with the job's options added. */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Whatever class the SDK addressed, the Intent goes to the job's activity.
        intent.setClass(this, job.activity)
        for ((key, value) in job.extras) {
            when {
                // Only the exact lowercase true and false become booleans; True stays a string.
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                // An optionally negative run of digits becomes an int; one beyond the Int range
                // makes toInt throw NumberFormatException.
                value.matches(Regex("-?\\d+")) -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        // The extras are on the Intent before the start, so the started activity reads them in its
        // onCreate.
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun onVNPTUserCompleted(resultCode: Int, data: Intent?) {
        job.console.callback("onVNPTUserCompleted " + if (resultCode == RESULT_OK) "RESULT_OK" else "result $resultCode")
        // Without a result Intent or extras nothing more is printed, the log file included.
        val extras = data?.extras ?: return
        // Keys sorted so the output order does not depend on the Bundle.
        for (key in extras.keySet().sorted()) job.console.say("  $key = ${extras.get(key)}")
        // The face check's sensor and touch log, which it keeps in the app's files.
        val log = File(getDir("LogFile", MODE_PRIVATE), "log_collect_value.txt")
        if (log.exists()) job.console.say("  log_collect_value.txt:\n" + log.readLines().joinToString("\n") { "    $it" })
    }
}
