/*
 * Static helpers for the capture screens: string and bitmap checks, the camera choice that
 * BaseCaptureActivity stores in AppConfig.cameraApi, network and display-density lookups, loading
 * a logo file into a view, and readers of OCR reply JSON. The JSON readers share one path.
 * tampering extracts object.tampering, and both isCardNumberValid and hasWarning read from it. A
 * parse failure is logged and treated as a failed check instead of being thrown. No state is kept
 * besides the log tag, and results depend only on the arguments, AppConfig, system services,
 * display metrics and files.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers of the capture screens. Several names mean the same check; each such group
 * shares one body.
 */
public class ViewUtils {
    private static final String TAG = "IDG_ViewUtils";

    /**
     * Null and the empty string both count as empty, but text of spaces does not, so " " gives
     * false.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /**
     * Same test as isEmpty: only null and "" give true, and whitespace such as " " gives false.
     */
    public static boolean isBlank(String text) {
        return isEmpty(text);
    }

    /**
     * True when any of the bitmaps is missing or already recycled.
     */
    public static boolean isNullOrRecycled(Bitmap... bitmaps) {
        // Stops at the first null or recycled bitmap; called with no bitmaps at all, the loop
        // never runs and the result is false.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null || bitmap.isRecycled()) return true;
        }
        return false;
    }

    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean isBitmapUnusable(Bitmap bitmap) {
        return isNullOrRecycled(bitmap);
    }

    public static boolean areBitmapsEmpty(Bitmap first, Bitmap second) {
        // True when either bitmap is unusable, not only when both are: a valid first and a null
        // second gives true.
        return isNullOrRecycled(first, second);
    }

    public static boolean areBitmapsInvalid(Bitmap first, Bitmap second) {
        return isNullOrRecycled(first, second);
    }

    public static boolean hasInvalidBitmap(Bitmap first, Bitmap second) {
        return isNullOrRecycled(first, second);
    }

    /**
     * The Camera2 screens (Camera2Fragment, CameraFragment) are used when the capture activity
     * found a Camera2 camera on the device; otherwise the Camera1 ones.
     */
    public static boolean supportsCamera2() {
        // AppConfig.cameraApi is set in BaseCaptureActivity.onCreate before setupViews, so before
        // any capture activity has been created this compares whatever value AppConfig starts
        // with.
        return AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA2.getValue();
    }

    public static boolean isCamera2Supported() {
        return supportsCamera2();
    }

    public static boolean isTablet() {
        return supportsCamera2();
    }

    public static boolean isCardMode() {
        return supportsCamera2();
    }

    public static boolean useCameraFragment() {
        return supportsCamera2();
    }

    public static boolean useFaceDetector() {
        return supportsCamera2();
    }

    public static boolean isTouchCaptureEnabled() {
        return supportsCamera2();
    }

    public static boolean isClickAllowed() {
        return supportsCamera2();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network gives false, and so does a network
        // that exists but is not yet connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates toward zero: 10 dp at density 2.75 is
        // 27.5, returned as 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int toPixels(int dp) {
        return dpToPx(dp);
    }

    /**
     * The launching app's logo: an image file, by absolute path or by name in the app's files
     * folder. A file that cannot be read leaves the view as it is.
     */
    private static Bitmap loadLogo(Context context, String fileName) {
        File file = new File(fileName);
        // A relative name such as "logo.png" resolves to getFilesDir()/logo.png, and an absolute
        // path is used as it stands.
        if (!file.isAbsolute()) file = new File(context.getFilesDir(), fileName);
        // BitmapFactory.decodeFile returns null when the file is missing or not a decodable image,
        // and the callers take null as "leave the view unchanged".
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static void setLayoutBackgroundImage(View view, Context context, String fileName) {
        Bitmap logo = loadLogo(context, fileName);
        // The bitmap replaces the view's whole background and is drawn by BitmapDrawable over the
        // view's bounds.
        if (logo != null) view.setBackground(new BitmapDrawable(context.getResources(), logo));
    }

    public static void applyStyle(View view, Context context, String fileName) {
        setLayoutBackgroundImage(view, context, fileName);
    }

    public static void loadBackground(View view, Context context, String fileName) {
        setLayoutBackgroundImage(view, context, fileName);
    }

    public static void loadTradeMark(View view, Context context, String fileName) {
        setLayoutBackgroundImage(view, context, fileName);
    }

    public static void loadImage(ImageView view, Context context, String fileName) {
        Bitmap logo = loadLogo(context, fileName);
        if (logo != null) view.setImageBitmap(logo);
    }

    public static void logException(Exception e) {
        // Logged at error level with its stack trace; nothing is rethrown, so callers go on with
        // their fallback value.
        Log.e(TAG, "error", e);
    }

    public static void handleException(Exception e) {
        logException(e);
    }

    public static String formatDate(Date date) {
        // A new formatter is made on each call, so concurrent callers share no SimpleDateFormat
        // state; the pattern gives day/month/year and a 24-hour clock in the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date);
    }

    public static boolean isNumeric(String text) {
        // Requires at least one ASCII digit 0 to 9 and nothing else: "0123" gives true, while ""
        // and "-5" give false. A null text throws NullPointerException.
        return text.matches("[0-9]+");
    }

    /**
     * An OCR reply's card passes the tampering check when object.tampering.is_legal is "yes".
     */
    public static boolean isCardNumberValid(String json) {
        JSONObject tampering = tampering(json);
        // Missing tampering data, or an is_legal other than yes in any letter case, counts as not
        // passing.
        return tampering != null && "yes".equalsIgnoreCase(tampering.optString("is_legal"));
    }

    // The warning codes of object.tampering.warning that the validation screen tells apart.
    public static boolean checkActiveQrFlag(String json) {
        return hasWarning(json, "id_not_match_dob");
    }

    public static boolean checkCcgcFlag(String json) {
        return hasWarning(json, "id_not_match_gender");
    }

    public static boolean checkCardFlagK(String json) {
        return hasWarning(json, "id_not_match_post_code");
    }

    public static boolean checkCardFlagM(String json) {
        return hasWarning(json, "invalid_dob");
    }

    public static boolean checkCardFlagG(String json) {
        return hasWarning(json, "id_edit");
    }

    public static boolean checkQrCodeFlagH(String json) {
        return hasWarning(json, "id_not_valid");
    }

    /**
     * A refused OCR reply (IDG-00010003) whose errors say the card's portrait photo is missing.
     */
    public static boolean checkMaskedFaceFlag(String json) {
        try {
            // Only the top-level errors array is read; a reply that is not a JSON object is logged
            // and gives false.
            JSONArray errors = new JSONObject(json).optJSONArray("errors");
            for (int i = 0; errors != null && i < errors.length(); i++) {
                // Each entry's text must equal document_photo exactly, including case.
                if ("document_photo".equals(errors.optString(i))) return true;
            }
        } catch (Exception e) {
            logException(e);
        }
        return false;
    }

    private static JSONObject tampering(String json) {
        try {
            // Null is returned, with the cause logged, when the text is not a JSON object; a
            // missing object or tampering key also gives null, without logging.
            JSONObject object = new JSONObject(json).optJSONObject("object");
            return object == null ? null : object.optJSONObject("tampering");
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    private static boolean hasWarning(String json, String code) {
        JSONObject tampering = tampering(json);
        // Warning codes are compared exactly and case-sensitively, unlike is_legal. A missing
        // warning array means no warning is present.
        JSONArray warnings = tampering == null ? null : tampering.optJSONArray("warning");
        for (int i = 0; warnings != null && i < warnings.length(); i++) {
            if (code.equals(warnings.optString(i))) return true;
        }
        return false;
    }

    /**
     * The id_probs text of an OCR reply, a JSON array such as "[0.99, 0.98]", as a list the caller
     * may add to; an unreadable text gives an empty list.
     */
    public static List<Float> toProbList(String probs) {
        // The list is created before parsing, so a failure partway keeps the numbers already read:
        // [0.99, "x"] gives [0.99].
        List<Float> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(probs);
            // Each entry is read as a double and narrowed to the nearest float.
            for (int i = 0; i < array.length(); i++) list.add((float) array.getDouble(i));
        } catch (Exception e) {
            logException(e);
        }
        return list;
    }

    /**
     * Every reading confidence must reach AppConfig.matchThreshold.
     */
    public static boolean isProbsAcceptable(List<Float> probs) {
        // An empty list passes. With matchThreshold at 0.9, [0.99, 0.85] fails at 0.85. The null
        // check comes first, so unboxing never meets null.
        for (Float prob : probs) {
            if (prob == null || prob < AppConfig.matchThreshold) return false;
        }
        return true;
    }
}
