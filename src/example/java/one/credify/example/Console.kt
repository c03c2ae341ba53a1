package one.credify.example

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import io.reactivex.plugins.RxJavaPlugins
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintStream
import java.time.Duration
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The example host's screen and touch, which Robolectric lacks. run() shows the host app's own
 * activity, calls the job's entry point with it, then prints the top screen (activity and top
 * fragment, or a showing dialog: each visible text, button and input by its view id name; a
 * clickable view without one, such as a row made in code, as <id of the nearest named view
 * around it>#<n>, with the texts inside it; an input's error, a drop-down's entries) and reads
 * lines until the input ends:
 *   click <id>          clicks a visible, enabled view
 *   type <id> <text>    sets an input's text
 *   choose <id> <text>  selects a drop-down's entry by its text, as a tap on it would
 *   back                the back key
 *   post <json>         the web page posts json to its JavaScript bridge "android"
 *   goto <url>          the web page moves to url (a link followed inside it)
 *   qr <text>           the QR scanner on screen reads text
 *   frame <file> [n]    the cameras see the image in file for n preview frames (default 1);
 *                       the previews and the pictures taken show it (Device)
 *   touch <x> <y>       a finger touches the screen at x, y (pixels) and lifts
 * After each line the main looper and the background work settle, then the screen prints again.
 * Standing in for the device, it also starts the activities the app asks for (delivering their
 * results to the caller), tells a web view's client about the pages it loads, answers the scripts
 * evaluated in it with null (the page runs no script) and prints those scripts ("page <-"), new
 * toasts, and intents meant for another app; preview surfaces come up and videos play to their end
 * (Device.step). Work on other loopers' threads (the app's HandlerThreads) is waited for too.
 */
class Console(
    private val input: BufferedReader = BufferedReader(InputStreamReader(System.`in`)),
    private val out: PrintStream = System.out
) {
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent?,
                         val requestCode: Int, val caller: Activity?) {
        val activity: Activity get() = controller.get()
        var resumed = true
    }

    private val stack = ArrayList<Screen>()
    private val loadedUrl = IdentityHashMap<WebView, String>()
    private val heardUrl = IdentityHashMap<WebView, String>()
    private val answered = IdentityHashMap<WebView, String>()
    private var toasts = ShadowToast.shownToastCount()
    private var changed = false
    private val running = AtomicInteger()
    /** Threads that were there before the app ran; the app's own loopers and plain threads are waited for. */
    private val before = Thread.getAllStackTraces().keys

    /** The host app's own screen, the one its calls to the SDK start from. */
    class HostActivity : Activity()

    fun run(start: (host: Activity) -> Unit) {
        /**
         * Every RxJava task is wrapped so that it counts itself in running while it executes, and
         * settle() waits while the count is above zero. The handler is removed again in the
         * finally below.
         */
        RxJavaPlugins.setScheduleHandler { task ->
            Runnable {
                running.incrementAndGet()
                try { task.run() } finally { running.decrementAndGet() }
            }
        }
        try {
            stack += Screen(Robolectric.buildActivity(HostActivity::class.java).setup(), null, -1, null)
            start(stack[0].activity)
            settle()
            show()
            while (true) {
                val line = input.readLine()?.trim()
                if (line == null) {
                    out.println("(input ended)")
                    break
                }
                if (line.isEmpty()) continue
                out.println("> $line")
                // A user's input takes a moment: the clock moves on a second.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                try {
                    handle(line)
                } catch (e: Exception) {
                    out.println("! ${e.message ?: e}")
                }
                settle()
                show()
            }
        } finally {
            // The app's screens go with the run, so none outlives it still listening for the SDK's events.
            for (s in stack.asReversed()) (if (s.resumed) s.controller.pause() else s.controller).stop().destroy()
            RxJavaPlugins.setScheduleHandler(null)
        }
    }

    private fun handle(line: String) {
        // At most three parts, so the text of type and choose keeps its spaces. arg is everything
        // after the command.
        val parts = line.split(Regex("\\s+"), limit = 3)
        val arg = line.substringAfter(' ', "").trim()
        when (parts[0]) {
            "click" -> {
                val v = find(arg)
                require(v.isEnabled) { "$arg is disabled" }
                v.performClick()
            }
            "type" -> {
                val v = find(parts.getOrElse(1) { "" }) as? EditText ?: error("${parts.getOrNull(1)} is not an input")
                v.requestFocus()
                v.setText(parts.getOrElse(2) { "" })
            }
            "choose" -> {
                val v = find(parts.getOrElse(1) { "" }) as? Spinner ?: error("${parts.getOrNull(1)} is not a drop-down")
                val text = parts.getOrElse(2) { "" }
                // Matched on the entry's toString(), as show() prints it.
                v.setSelection((0 until v.count).firstOrNull { v.getItemAtPosition(it).toString() == text } ?: error("no entry \"$text\""))
            }
            "back" -> topDialog()?.onBackPressed() ?: top().onBackPressed()
            "post" -> {
                val bridge = shadowOf(webView()).getJavascriptInterface("android") ?: error("no bridge \"android\"")
                // The first @JavascriptInterface method taking one String receives the message.
                // Without one, first() throws and the error is printed like any other.
                val method = bridge.javaClass.methods.first {
                    it.isAnnotationPresent(JavascriptInterface::class.java) && it.parameterTypes.contentEquals(arrayOf(String::class.java))
                }
                // The page's JavaScript reaches the bridge on a thread of its own.
                Thread({ method.invoke(bridge, arg) }, "JavaBridge").apply { start(); join() }
            }
            "goto" -> webView().loadUrl(arg)
            "qr" -> {
                val scanner = screenViews().filterIsInstance<ZXingScannerView>().firstOrNull() ?: error("no QR scanner")
                // The scanner keeps its handler in a private field; null means it takes no result.
                val handler = ZXingScannerView::class.java.getDeclaredField("mResultHandler").apply { isAccessible = true }
                (handler.get(scanner) as? ZXingScannerView.ResultHandler ?: error("the scanner takes no result now"))
                    .handleResult(Result(arg, null, null, BarcodeFormat.QR_CODE))
            }
            "frame" -> repeat(parts.getOrNull(2)?.toInt() ?: 1) {
                Device.frame(parts.getOrElse(1) { "" })
                settle()
            }
            "touch" -> {
                // Needs at least two numbers, and any more are ignored. Both events carry the same
                // time, a tap without a move.
                val (x, y) = arg.split(Regex("\\s+")).map { it.toFloat() }
                val time = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    top().window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
                }
            }
            else -> error("commands: click <id> | type <id> <text> | choose <id> <text> | back | post <json> | goto <url> | qr <text> | frame <file> [n] | touch <x> <y>")
        }
    }

    private fun top(): Activity = stack.last().activity

    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Names of the clickable views without an id of their own, made by the last screenViews(). */
    private val rowNames = IdentityHashMap<View, String>()

    /** The views of the top screen: a showing dialog's, else the activity's less covered fragments. */
    private fun screenViews(): List<View> {
        // rowNames holds only the last walk's names, so idName() gives a row's name only after
        // screenViews() ran for the current screen.
        rowNames.clear()
        topDialog()?.let { return walk(it.window!!.decorView, emptySet()) }
        val fragments = (top() as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        val topFragment = fragments.lastOrNull { it.isVisible }
        // Every fragment's view except the topmost visible one's is skipped; with no visible
        // fragment, all of them are.
        val covered = fragments.filter { it !== topFragment }.mapNotNull { it.view }.toSet()
        return walk(top().window.decorView, covered)
    }

    /**
     * rows is one counter shared down through unnamed groups and restarted under each named view.
     * Rows inside a named list "offers" become offers#1, offers#2 in screen order, and two lists
     * number apart.
     */
    private fun walk(v: View, skip: Set<View>, around: String = "screen", rows: IntArray = IntArray(1)): List<View> {
        if (v in skip || !v.isShown) return emptyList()
        val name = resourceName(v)
        if (name == null && v.hasOnClickListeners()) rowNames[v] = "$around#${++rows[0]}"
        val here = if (name != null || rowNames.containsKey(v)) listOf(v) else emptyList()
        // A web view's children are not walked; its page is reached through webView() and the
        // bridge.
        if (v !is ViewGroup || v is WebView) return here
        val inside = if (name != null) IntArray(1) else rows
        return here + (0 until v.childCount).flatMap { walk(v.getChildAt(it), skip, name ?: around, inside) }
    }

    private fun idName(v: View): String? = rowNames[v] ?: resourceName(v)

    /** The id's resource name; ids made at run time (no package byte) have none. */
    private fun resourceName(v: View): String? = if (v.id == View.NO_ID || v.id ushr 24 == 0) null else try {
        v.resources.getResourceEntryName(v.id)
    } catch (e: Resources.NotFoundException) {
        null
    }

    /** A checked state the view tells (Checkable, or an isChecked() of its own), else null. */
    private fun checked(v: View): Boolean? = (v as? android.widget.Checkable)?.isChecked
        ?: v.javaClass.methods.firstOrNull { it.name == "isChecked" && it.parameterCount == 0 && it.returnType == Boolean::class.javaPrimitiveType }
            ?.invoke(v) as Boolean?

    /** The texts inside a view group, for a row named by position. */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(id: String): View = screenViews().firstOrNull { idName(it) == id } ?: error("no visible view $id")

    private fun webView(): WebView = screenViews().filterIsInstance<WebView>().firstOrNull() ?: error("no web page")

    private fun show() {
        val dialog = topDialog()
        val title = if (dialog != null) "dialog ${dialog.javaClass.simpleName}" else {
            val fragment = (top() as? FragmentActivity)?.supportFragmentManager?.fragments?.lastOrNull { it.isVisible }?.javaClass?.simpleName
                ?: (top() as? android.support.v4.app.FragmentActivity)?.supportFragmentManager?.fragments
                    ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }?.ifEmpty { null }
            top().javaClass.simpleName + (fragment?.let { " > $it" } ?: "")
        }
        out.println("== $title")
        for (v in screenViews()) {
            val kind = when (v) {
                is WebView -> "web page"
                is Spinner -> "drop-down"
                is EditText -> "input"
                is CompoundButton -> if (v.isChecked) "checked" else "unchecked"
                is ImageButton -> "button"
                is TextView -> if (v.hasOnClickListeners() || v is android.widget.Button) "button" else null
                else -> if (v.hasOnClickListeners()) checked(v)?.let { if (it) "checked" else "unchecked" } ?: "button" else continue
            }
            val state = listOfNotNull(kind, if (!v.isEnabled) "disabled" else null).joinToString(", ")
            val text = when (v) {
                is WebView -> v.url ?: ""
                is TextView -> "\"${v.text}\"" + (if (v is EditText && v.text.isEmpty() && v.hint != null) " hint \"${v.hint}\"" else "") +
                    (v.error?.let { " error \"$it\"" } ?: "")
                is Spinner -> (0 until v.count).joinToString(" | ") { "\"${v.getItemAtPosition(it)}\"" }
                else -> if (rowNames.containsKey(v)) texts(v).joinToString(" ") { "\"$it\"" } else ""
            }
            // The trailing ": " goes when a view has no text, and the brackets go when it has no
            // state.
            out.println("  ${idName(v)}${if (state.isEmpty()) "" else " ($state)"}: $text".trimEnd(' ', ':'))
        }
    }

    /**
     * Runs the main looper's due tasks and waits for RxJava's and other loopers' threads and the
     * app's plain threads until nothing has happened for a short while; delays of up to a second
     * on the main looper are waited out.
     */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        // The deadline is wall-clock time, separate from the shadow clock, so work that never ends
        // stops the wait after 30 seconds.
        val deadline = System.currentTimeMillis() + 30_000
        var quiet = 0
        // Five quiet passes in a row end the wait. Each pass sleeps 20 ms, so this is about 100 ms
        // without tasks, device events or background work.
        while (quiet < 5) {
            if (System.currentTimeMillis() > deadline) {
                out.println("(still busy in the background)")
                return
            }
            changed = false
            // nextScheduledTaskTime is zero when the main looper has nothing queued. Only tasks
            // already due run here, so a delayed post waits for the clock to reach it.
            while (looper.nextScheduledTaskTime.toMillis().let { it != 0L && it <= SystemClock.uptimeMillis() }) {
                looper.runOneTask()
                device()
                changed = true
            }
            device()
            val next = looper.nextScheduledTaskTime.toMillis()
            // Background work counts while an Rx task runs, or while a looper thread created after
            // the start is runnable. It also counts while a thread with Java's default name
            // Thread-<n>, started after the start, is alive.
            val busy = running.get() > 0 || ShadowLooper.getAllLoopers().any { it.thread !in before && it.thread.state == Thread.State.RUNNABLE } ||
                Thread.getAllStackTraces().keys.any { it.name.matches(Regex("Thread-\\d+")) && it.isAlive && it !in before }
            when {
                changed || busy -> quiet = 0
                // A main-looper delay of a second or less is waited out by moving the looper's
                // clock. A longer one, such as a timeout, stays queued until later input lines
                // move the clock a second each.
                next != 0L && next - SystemClock.uptimeMillis() <= 1000 -> {
                    looper.idleFor(next - SystemClock.uptimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
                    quiet = 0
                }
                else -> quiet++
            }
            // The thread sleeps only when no task ran, so a chain of due tasks runs without
            // pauses.
            if (!changed) Thread.sleep(20)
            // While the app's background work runs, the device's clock runs with it.
            if (!changed && busy) ShadowSystemClock.advanceBy(Duration.ofMillis(20))
        }
    }

    /** What the device does between tasks: activities, web pages and toasts. */
    private fun device() {
        // Walks from the top down so removeAt() leaves the indices still to visit in place. Index
        // 0 is the host activity, which is never closed here.
        for (i in stack.indices.reversed()) {
            val s = stack[i]
            if (i == 0 || !s.activity.isFinishing) continue
            stack.removeAt(i)
            // A screen that is no longer resumed was paused when another started over it, and
            // pausing it twice is not a valid step.
            if (s.resumed) s.controller.pause()
            s.controller.stop().destroy()
            out.println("(${s.activity.javaClass.simpleName} closed)")
            // The result goes back only when the screen was started for a result and its caller is
            // still on the stack.
            if (s.requestCode >= 0 && s.caller != null && stack.any { it.activity === s.caller }) {
                val result = shadowOf(s.activity)
                shadowOf(s.caller).receiveResult(s.intent, result.resultCode, result.resultIntent)
            }
            changed = true
        }
        while (true) {
            val started = shadowOf(top()).nextStartedActivityForResult ?: break
            // The same start is also queued on the application; taking it here keeps that queue in
            // step with the one read above.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            changed = true
            val cls = started.intent.component?.className
                ?.let { runCatching { Class.forName(it) }.getOrNull() }
                ?.takeIf { Activity::class.java.isAssignableFrom(it) }
            // A class that cannot be loaded here, or is not an Activity, belongs to another app,
            // so the intent is only printed.
            if (cls == null) {
                out.println("(intent for another app: ${started.intent})")
                continue
            }
            val caller = stack.last()
            // The caller is paused before the new screen's setup() resumes it, so one screen is
            // resumed at a time.
            if (caller.resumed) caller.controller.pause()
            caller.resumed = false
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(cls as Class<Activity>, started.intent).setup()
            stack += Screen(controller, started.intent, started.requestCode, caller.activity)
        }
        stack.last().let {
            // After the screen above it closed, the new top resumes again, unless it is finishing
            // itself.
            if (!it.resumed && !it.activity.isFinishing) {
                it.controller.resume()
                it.resumed = true
                changed = true
            }
        }
        if (!top().isFinishing) screenViews().filterIsInstance<WebView>().forEach { page(it) }
        if (!top().isFinishing && Device.step(top().window.decorView)) changed = true
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            out.println("(toast: ${ShadowToast.getTextOfLatestToast()})")
        }
    }

    /** A web page's part that the WebView would play: history, client callbacks, script values. */
    private fun page(wv: WebView) {
        val shadow = shadowOf(wv)
        val loaded = shadow.lastLoadedUrl
        // Compared by identity, so loading the same URL again as a new string counts as a new load
        // and pushes another history entry.
        if (loaded != null && loaded !== loadedUrl[wv]) {
            loadedUrl[wv] = loaded
            shadow.pushEntryToHistory(loaded)
        }
        val url = wv.url
        // Compared by value, so the client hears each change of URL once, with the callbacks in
        // the order a page load makes them.
        if (url != null && url != heardUrl[wv]) {
            heardUrl[wv] = url
            changed = true
            shadow.webViewClient?.apply {
                onPageStarted(wv, url, null)
                doUpdateVisitedHistory(wv, url, false)
                onPageFinished(wv, url)
            }
        }
        val script = shadow.lastEvaluatedJavascript
        // Compared by identity as well, so the same script evaluated twice is answered twice.
        if (script != null && script !== answered[wv]) {
            answered[wv] = script
            changed = true
            out.println("page <- $script${decoded(script)}")
            // The string "null" is what a script without a value returns.
            shadow.lastEvaluatedJavascriptCallback?.onReceiveValue("null")
        }
    }

    /** A posted message's Base64 payload, decoded for reading. */
    private fun decoded(script: String): String = try {
        // Reads the first argument of a window.postMessage(json, origin) call. Any other script,
        // or a message without a Base64 payload, adds nothing.
        val message = JSONObject(script.substringAfter("window.postMessage(").substringBeforeLast(","))
        if (message.optString("payloadType") != "Base64") "" else
            "\n        payload: " + String(Base64.decode(message.getString("payload"), Base64.NO_WRAP))
    } catch (e: Exception) {
        ""
    }

    fun say(line: String) = out.println(line)

    /** Prints what a callback the host passed receives. */
    fun callback(what: String) = say("callback: $what")
}
