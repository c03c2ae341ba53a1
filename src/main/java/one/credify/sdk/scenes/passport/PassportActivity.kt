package one.credify.sdk.scenes.passport

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import one.credify.common.ui.BaseActivity
import one.credify.sdk.SharedObject
import one.credify.sdk.scenes.passport.model.PageType
import one.credify.sdk.servicex.databinding.CredifyActivityPassportBinding

/**
 * Hosts the passport web pages (passport, service instance, offer) chosen by the PAGE_TYPE_INTENT
 * extra; the presenter decides the url, the JS bridge and the header bar's buttons.
 */
class PassportActivity : BaseActivity(), PassportContract.View {
    private lateinit var binding: CredifyActivityPassportBinding

    private val mPresenter: PassportContract.Presenter by lazy {
        PassportPresenter(SharedObject.instance.sdk.passportUseCase, { binding.wvWeb }, { binding.hbvHeaderBar })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CredifyActivityPassportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPresenter.onAttach(this)
        // Finishes the activity when the page type or the data it needs is missing.
        mPresenter.getInputData(this, intent)
        if (isFinishing) return

        binding.hbvHeaderBar.onBackClick { mPresenter.goToPreviousPageOrClose() }
        binding.hbvHeaderBar.onCloseClick { finish() }
        binding.wvWeb.settings.javaScriptEnabled = true
        binding.wvWeb.settings.domStorageEnabled = true
        binding.wvWeb.settings.userAgentString = mPresenter.userAgent
        binding.wvWeb.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                updateHeaderButtons(url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) mPresenter.doPostMessageForLoggingIn(url)
                updateHeaderButtons(url)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                updateHeaderButtons(url)
            }
        }
        mPresenter.subscribePostMessage()
        binding.wvWeb.loadUrl(mPresenter.url)
        mPresenter.pageShow()
    }

    private fun updateHeaderButtons(url: String?) {
        binding.hbvHeaderBar.setBackButtonVisibility(
            if (mPresenter.isBackButtonVisible(url)) View.VISIBLE else View.INVISIBLE
        )
        binding.hbvHeaderBar.setCloseButtonVisibility(
            if (mPresenter.isCloseButtonVisible(url)) View.VISIBLE else View.INVISIBLE
        )
    }

    override fun onBackPressed() {
        mPresenter.onBackPressed()
    }

    override fun onDestroy() {
        // The page's close callback runs once, when the activity really goes away (not on a
        // configuration change).
        if (isFinishing) mPresenter.pageClose()
        mPresenter.onDetach()
        if (this::binding.isInitialized) binding.wvWeb.destroy()
        super.onDestroy()
    }

    override fun showProgressBar() = showLoading()

    override fun dismissProgressBar() = hideLoading()

    companion object {
        private const val PAGE_TYPE_INTENT = "PAGE_TYPE_INTENT"

        fun showPassport(context: Context) = start(context, PageType.PASSPORT)

        fun showServiceInstance(context: Context) = start(context, PageType.SERVICE_INSTANCE)

        private fun start(context: Context, pageType: PageType) {
            val intent = Intent(context, PassportActivity::class.java)
                .putExtra(PAGE_TYPE_INTENT, pageType.name)
            // A context that is not an activity needs a new task to start one.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
