package one.credify.common.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import one.credify.common.ui.eventbus.GoNextScreenEvent
import one.credify.core.eventbus.EventBus
import one.credify.core.eventbus.GoBackEvent
import one.credify.core.eventbus.HideLoadingEvent
import one.credify.core.eventbus.ShowLoadingEvent
import one.credify.core.eventbus.ShowToastEvent

/**
 * All the common implementations for activities: the loading indicator and toasts asked for through
 * the event bus, and, for an activity with a fragment container, the screen changes that its
 * fragments publish (GoNextScreenEvent, GoBackEvent).
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Listeners added in onCreate stay subscribed until onDestroy disposes this, so bus events
     * reach the activity the whole time it exists.
     */
    val disposables = CompositeDisposable()

    /** Id of the FrameLayout that holds the fragments; 0 for an activity that hosts none. */
    protected open val fragmentContainerId: Int = 0

    /** Added over the content on first use, so it must not be touched before setContentView. */
    private val mLoadingView: ProgressBar by lazy {
        ProgressBar(this).also {
            it.visibility = View.GONE
            // The bar is laid over the existing content and centred. Because of the lazy delegate
            // it is added only once, on the first show or hide.
            addContentView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
    }

    /** The fragment shown on top in the container, or null when there is none. */
    protected val topFragment: BaseFragment?
        get() = if (fragmentContainerId == 0) null
        else supportFragmentManager.findFragmentById(fragmentContainerId) as? BaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fires after every push and pop, so the fragment left on top hears it has come back
        // into view.
        supportFragmentManager.addOnBackStackChangedListener { topFragment?.onFragmentOnTop() }
        addEventListener()
    }

    override fun onDestroy() {
        // Disposing before super stops bus events from reaching the activity while it is being
        // destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    protected open fun addEventListener() {
        listen(ShowLoadingEvent::class.java) { showLoading() }
        listen(HideLoadingEvent::class.java) { hideLoading() }
        listen(ShowToastEvent::class.java) {
            Toast.makeText(this, listOfNotNull(it.title, it.message).joinToString("\n"), Toast.LENGTH_LONG).show()
        }
        if (fragmentContainerId != 0) {
            // While the activity is stopped, screen changes are dropped, not queued, so no
            // fragment transaction is committed after the state may have been saved.
            listen(GoNextScreenEvent::class.java) { if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) showScreen(it) }
            listen(GoBackEvent::class.java) { if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) goBack(it) }
        }
    }

    private fun <T> listen(type: Class<T>, onEvent: (T) -> Unit) {
        // Events may be published on any thread. Views and the fragment manager are only touched
        // after the switch to the main thread.
        EventBus.listen(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onEvent(it) }
            .addTo(disposables)
    }

    fun showLoading() {
        mLoadingView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        mLoadingView.visibility = View.GONE
    }

    /** Shows the first screen, kept out of the back stack so back from it closes the activity. */
    protected fun showFirstScreen(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().replace(fragmentContainerId, fragment).commit()
    }

    protected open fun showScreen(event: GoNextScreenEvent) {
        val fm = supportFragmentManager
        if (event.clearBackStack && fm.backStackEntryCount > 0) {
            // Popping entry 0 inclusively empties the whole stack (3 entries become 0). It runs
            // immediately so the new screen lands on an empty stack.
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fm.beginTransaction().apply {
            if (event.animation) {
                setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out
                )
            }
            if (event.replace) replace(fragmentContainerId, event.fragment)
            else add(fragmentContainerId, event.fragment)
            // The entry is named after the fragment's class, so the same screen class can appear
            // more than once in the stack.
            if (event.addBackStack) addToBackStack(event.fragment.javaClass.name)
        }.commit()
        // nextScreen showed the loading indicator before publishing the event.
        hideLoading()
    }

    /**
     * A result is handed to the fragment result listeners under the sending fragment's name; with
     * no screen kept for back, the activity closes.
     */
    protected open fun goBack(event: GoBackEvent) {
        val fm = supportFragmentManager
        if (event.fromFragmentName != null && event.result != null) {
            // The result is set before the pop, so the screen below receives it as it returns.
            fm.setFragmentResult(event.fromFragmentName, event.result)
        }
        when {
            // The first screen is never on the back stack, so with no entries left, back closes
            // the activity.
            fm.backStackEntryCount == 0 -> finish()
            event.clearBackStack ->
                fm.popBackStack(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            event.isPopBackStackImmediate -> fm.popBackStackImmediate()
            else -> fm.popBackStack()
        }
        hideLoading()
    }

    /** In an activity with fragments, back pops a screen, or closes the activity at the first. */
    override fun onBackPressed() {
        // Back goes through goBack with a default event, so a device back press and a published
        // GoBackEvent behave the same.
        if (fragmentContainerId != 0) goBack(GoBackEvent()) else super.onBackPressed()
    }

    /**
     * Starts activity (or intent, when given) with data as string extras and booleanData as
     * boolean extras; forResult starts it for requestCode.
     */
    fun nextActivity(
        activity: Class<*>? = null,
        data: Map<String, String> = emptyMap(),
        booleanData: Map<String, Boolean> = emptyMap(),
        forResult: Boolean = false,
        requestCode: Int = 9999,
        intent: Intent? = null
    ) {
        // If neither intent nor activity is given, this returns and nothing starts.
        val next = intent ?: Intent(this, activity ?: return)
        data.forEach { (key, value) -> next.putExtra(key, value) }
        booleanData.forEach { (key, value) -> next.putExtra(key, value) }
        if (forResult) startActivityForResult(next, requestCode) else startActivity(next)
    }

    /** Opens url in the browser the device chooses; without one, nothing opens. */
    fun openWebSite(activity: Activity, url: String, forResult: Boolean, requestCode: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            // A URL that no installed app can open throws; the exception is logged and swallowed.
            if (forResult) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("BaseActivity", "No activity opens $url", e)
        }
    }
}
