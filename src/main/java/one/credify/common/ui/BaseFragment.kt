/*
 * Gives fragments a shared lifecycle skeleton and routes navigation, toasts, loading and alerts
 * through the event bus. Before the subclass hooks run, onViewCreated saves the window's soft
 * input mode, and onDestroy restores it. The hooks then run in a fixed order: assignViews,
 * addListeners, setupView and finally addEventListener. Rx subscriptions go into one
 * CompositeDisposable, which is cleared when the view is destroyed and disposed when the fragment
 * is destroyed. Dialog button presses are pushed to PublishSubjects so subclasses can react to
 * them.
 */
package one.credify.common.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import one.credify.common.ui.custom.HeaderBarView
import one.credify.common.ui.eventbus.GoNextScreenEvent
import one.credify.core.eventbus.EventBus
import one.credify.core.eventbus.GoBackEvent
import one.credify.core.eventbus.HideLoadingEvent
import one.credify.core.eventbus.ShowAlertEvent
import one.credify.core.eventbus.ShowLoadingEvent
import one.credify.core.eventbus.ShowToastEvent
import one.credify.core.model.ToastStatus
import one.credify.sdk.R

/**
 * All the common implementations and skeletons for fragments
 * should be implemented here.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Stays null until onViewCreated records it, and remains null if there was no activity or
     * window at that time. onDestroy restores the mode only when it is set.
     */
    var originalMode: Int? = null

    /**
     * Returns true both when the fragment is detached (there is no activity) and when the host
     * activity is finishing.
     */
    fun isFinishing(): Boolean {
        val act = activity
        return act == null || act.isFinishing
    }

    /**
     * Holds subscriptions tied to the view. clear() in onDestroyView leaves it usable for the next
     * view. dispose() in onDestroy makes it dispose any subscription added afterwards right away.
     */
    val disposables = CompositeDisposable()


    /**
     * Emits once each time the alert dialog's OK button is pressed, after the dialog has been
     * dismissed.
     */
    val dialogNeutralButtonSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits the code passed to showConfirmDialog, so a subscriber can tell which dialog was
     * answered. For example, code 2 goes here on Yes and to dialogCancelButtonSubject on No.
     */
    val dialogConfirmButtonSubject: PublishSubject<Int> = PublishSubject.create()

    val dialogCancelButtonSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * The layout resource to inflate. Returning 0 makes onCreateView return no view.
     */
    abstract fun getLayout(): Int

    abstract fun assignViews()

    abstract fun addListeners()

    abstract fun setupView()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments are handed over before any view exists, so values read here are ready when
        // the view hooks run.
        getInputData(arguments)
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (getLayout() == 0) return null
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Remember the activity's soft input mode so it can be restored in onDestroy
        originalMode = activity?.window?.attributes?.softInputMode
        super.onViewCreated(view, savedInstanceState)
        assignViews()
        addListeners()
        setupView()
        addEventListener()
    }

    /**
     * Publishes a GoBackEvent with no source fragment or result. Because it is open, a subclass
     * can override it to change what back does.
     */
    open fun backScreen() {
        GoBackEvent().publish()
    }

    /**
     * Publishes a GoBackEvent that says which fragment is leaving and carries a result bundle.
     * isPopBackStackImmediate is passed through unchanged to the event's handler.
     */
    fun backScreen(
        fromFragmentName: String,
        result: Bundle,
        isPopBackStackImmediate: Boolean
    ) {
        GoBackEvent(
            fromFragmentName = fromFragmentName,
            result = result,
            isPopBackStackImmediate = isPopBackStackImmediate
        ).publish()
    }

    /**
     * Goes back with an empty Bundle() as the result.
     */
    fun backScreenWithEmptyResult(
        fromFragmentName: String,
        isPopBackStackImmediate: Boolean = false
    ) {
        backScreen(
            fromFragmentName = fromFragmentName,
            result = Bundle(),
            isPopBackStackImmediate = isPopBackStackImmediate
        )
    }

    /**
     * By default this publishes the same event as backScreen, but it is a separate override point
     * used by the header bar's close button.
     */
    open fun closeScreen() {
        GoBackEvent().publish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the soft input mode captured in onViewCreated on the activity's window.
        if (originalMode != null) {
            activity?.window?.setSoftInputMode(originalMode!!)
        }
        disposables.dispose()
    }

    @CallSuper
    protected open fun initHeaderBarView(
        headerBar: HeaderBarView?
    ) {
        // The reference is stored even when it is null, in which case setHeaderBarTitle and
        // setHeaderBarBackButtonVisibility do nothing.
        this.hbvHeaderBar = headerBar
        if (headerBar != null) {
            // Clicks go through the open backScreen and closeScreen, so subclass overrides take
            // effect.
            headerBar.onBackClick {
                backScreen()
            }
            headerBar.onCloseClick {
                closeScreen()
            }
        }
    }

    protected fun setHeaderBarTitle(title: String) {
        hbvHeaderBar?.bindTitle(title)
    }

    protected fun setHeaderBarBackButtonVisibility(visibility: Int) {
        hbvHeaderBar?.setBackButtonVisibility(visibility)
    }

    private var hbvHeaderBar: HeaderBarView? = null

    fun showToast(message: String?, title: String? = null, status: ToastStatus = ToastStatus.INFO) {
        // A null message publishes nothing, while a null title is passed along as is.
        message?.let {
            ShowToastEvent(message = it, title = title, status = status).publish()
        }
    }

    fun showToastError(message: String?, title: String? = null) {
        showToast(message, title, ToastStatus.ERROR)
    }

    fun showToastSuccess(message: String?, title: String? = null) {
        showToast(message, title, ToastStatus.SUCCESS)
    }

    fun showToastInfo(message: String?, title: String? = null) {
        showToast(message, title, ToastStatus.INFO)
    }

    fun showLoading() {
        ShowLoadingEvent.publish()
    }

    fun hideLoading() {
        HideLoadingEvent.publish()
    }

    /**
     * Shows a dialog with a single OK button. An empty title leaves it untitled, but the message
     * is always set, even when empty. It throws if the fragment has no activity.
     */
    fun showAlertDialog(title: String, message: String = "") {

        val alertDialog: AlertDialog =
            AlertDialog.Builder(activity!!)
                .create()

        if (title.isNotEmpty()) {
            alertDialog.setTitle(title)
        }

        alertDialog.setMessage(message)

        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            getString(R.string._ok),
            object : DialogInterface.OnClickListener {
                override fun onClick(
                    dialog: DialogInterface,
                    which: Int
                ) {
                    dialog.dismiss()
                    // Fires after dismiss, so subscribers see the dialog already closed.
                    dialogNeutralButtonSubject.onNext(Unit)
                }
            })

        alertDialog.show()
    }

    /**
     * Title and message are set only when non-empty. The default button labels are read from
     * string resources when the call is made, which requires the fragment to be attached.
     */
    fun showConfirmDialog(
        title: String = "",
        message: String = "",
        code: Int = 0,
        positiveText: String = getString(R.string._yes),
        negativeText: String = getString(R.string._no)
    ) {

        val alertDialog: AlertDialog =
            AlertDialog.Builder(activity!!)
                .create()

        if (title.isNotEmpty()) {
            alertDialog.setTitle(title)
        }

        if (message.isNotEmpty()) {
            alertDialog.setMessage(message)
        }

        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            positiveText
        ) { dialog, _ ->
            dialog.dismiss()
            dialogConfirmButtonSubject.onNext(code)
        }

        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            negativeText
        ) { dialog, _ ->
            dialog.dismiss()
            dialogCancelButtonSubject.onNext(code)
        }

        alertDialog.show()
    }

    open fun addEventListener() {
        // Subscribes again on every onViewCreated, and the subscription is dropped in
        // onDestroyView. Events are observed on the main thread because the dialog is built there.
        EventBus.listen(ShowAlertEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showAlertDialog(it.title, it.body)
            }.addTo(disposables)
    }

    fun nextScreen(
        fragment: BaseFragment,
        addBackStack: Boolean = false,
        clearBackStack: Boolean = false,
        replace: Boolean = false
    ) {
        // Shows the loading indicator before publishing the navigation request. This method does
        // not hide it.
        showLoading()
        GoNextScreenEvent(
            fragment = fragment,
            clearBackStack = clearBackStack,
            addBackStack = addBackStack,
            replace = replace
        ).publish()
    }

    fun nextActivity(
        activity: Class<*>? = null,
        data: Map<String, String> = emptyMap(),
        booleanData: Map<String, Boolean> = emptyMap(),
        forResult: Boolean = false,
        requestCode: Int = 9999,
        intent: Intent? = null
    ) {
        val act = this.activity
        // Does nothing unless the host activity is a BaseActivity. Otherwise every parameter is
        // forwarded unchanged, including the default requestCode of 9999.
        if (act is BaseActivity) {
            act.nextActivity(
                activity,
                data,
                booleanData,
                forResult,
                requestCode,
                intent
            )
        }
    }

    /**
     * Ignored when the host is not a BaseActivity. Otherwise the activity is both the receiver and
     * the first argument.
     */
    fun openWebSite(
        url: String,
        forResult: Boolean,
        requestCode: Int
    ) {
        (activity as? BaseActivity)?.let { it.openWebSite(it, url, forResult, requestCode) }
    }

    /**
     * Called from onCreate with the fragment's arguments, which may be null.
     */
    protected open fun getInputData(arguments: Bundle?) {}

    open fun onFragmentOnTop() {}
}
