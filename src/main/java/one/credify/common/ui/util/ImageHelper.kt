package one.credify.common.ui.util

import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import one.credify.sdk.R

/**
 * Loads pictures from the network into image views.
 */
object ImageHelper {
    /**
     * One client is shared by every load and built on first use.
     */
    private val mClient by lazy { OkHttpClient() }

    /**
     * Shows a plain placeholder, then the picture at url with corners rounded by radius pixels. A
     * view given a newer url meanwhile keeps that one; a failed load keeps the placeholder.
     */
    fun load(imageView: ImageView, url: String?, radius: Int = 0) {
        // The tag holds the latest url asked for, so a load that finishes after the view got
        // another url is dropped.
        imageView.setTag(R.id.credify_sdk_image_url, url)
        // The placeholder goes in first, so a reused view does not show its old picture while
        // loading.
        imageView.setImageDrawable(
            ColorDrawable(ContextCompat.getColor(imageView.context, R.color.common_secondary_light_gray_color))
        )
        // A null or blank url starts no request and leaves the placeholder.
        if (url.isNullOrBlank()) return
        Single.fromCallable {
            // use closes the response on success and when throwing.
            mClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code} for $url")
                // decodeStream gives null for bytes that are not a picture.
                BitmapFactory.decodeStream(body.byteStream()) ?: throw IllegalStateException("No picture at $url")
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                if (imageView.getTag(R.id.credify_sdk_image_url) != url) return@subscribe
                imageView.setImageDrawable(
                    RoundedBitmapDrawableFactory.create(imageView.resources, bitmap).apply {
                        // A radius of 0 keeps square corners.
                        cornerRadius = radius.toFloat()
                    }
                )
            }, {
                // A failure is only logged.
                Log.w("ImageHelper", "Cannot load $url", it)
            })
    }
}
