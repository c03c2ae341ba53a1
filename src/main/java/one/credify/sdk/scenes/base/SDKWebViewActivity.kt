package one.credify.sdk.scenes.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import one.credify.sdk.servicex.databinding.CredifyActivitySimpleWebviewBinding

/**
 * Shows one web page (for example a link in an offer description) with a header bar whose back
 * button steps back in the page history and whose close button closes the page.
 */
class SDKWebViewActivity : AppCompatActivity() {
    private lateinit var binding: CredifyActivitySimpleWebviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CredifyActivitySimpleWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a url there is nothing to show.
        val url = intent.getStringExtra(URL_INTENT)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Back and close differ: back steps through the page history, close leaves at once.
        binding.hbvHeaderBar.setCloseButtonVisibility(View.VISIBLE)
        binding.hbvHeaderBar.onBackClick { onBackPressed() }
        binding.hbvHeaderBar.onCloseClick { finish() }
        binding.wvWeb.settings.javaScriptEnabled = true
        binding.wvWeb.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Refreshed after every page, because the history can change with each load.
                binding.hbvHeaderBar.setBackButtonVisibility(if (view.canGoBack()) View.VISIBLE else View.GONE)
            }
        }
        binding.wvWeb.loadUrl(url)
    }

    override fun onBackPressed() {
        // The back key walks the page history first and closes the activity only at the first
        // page.
        if (binding.wvWeb.canGoBack()) binding.wvWeb.goBack() else super.onBackPressed()
    }

    companion object {
        /**
         * The key is private, so the page is opened only through startActivity below.
         */
        private const val URL_INTENT = "URL_INTENT"

        /**
         * Any context may start it; an empty url makes the activity close at once.
         */
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, SDKWebViewActivity::class.java).putExtra(URL_INTENT, url)
            // A context that is not an activity needs a new task to start one.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
