/*
 * Sends blocking HTTPS requests to the eKYC file and face services: uploading a bitmap to get its
 * hash, adding a face with customer data, and searching by an image string. Each call builds its
 * own OkHttpClient with a certificate pin, a 40-second limit on the whole call and 30-second
 * connect, read and write limits. Every request carries the same Authorization, Token-id,
 * Token-key and mac-address headers, the last built from AppConfig.platform, a dash and the
 * device's ANDROID_ID. Because execute() blocks, these methods must run off the Android main
 * thread. Any failure is rethrown unchecked through sneakyThrow.
 */
package app.idg.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.telviren.idg.sdk.model.CustomerInformation;

import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.face3d.image.ImageUtils;

public class IdgServiceUtils {
    /**
     * Media type for the JSON bodies sent by addFace and searchFace.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns the hash that the file service reports for the uploaded JPEG. It returns an empty
     * string when the bitmap is null or recycled (no request is sent), when the response has no
     * body, or when the JSON lacks object.hash.
     */
    public static String uploadImageForHash(Context context, Bitmap bitmap, String auth, String tokenId, String token_key) {
        try {
            long time = System.currentTimeMillis();
            // The same key is used on every call; it names both the saved file and the uploaded
            // part, here img_temp.jpg.
            String imgKey = "img_temp";
            String hash = "";
            // Built fresh on each call rather than read from AppConfig.macAddress; for example,
            // platform ANDROID gives ANDROID-<ANDROID_ID>.
            String macAddress = AppConfig.platform + "-" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap is written to disk first because the multipart part is created from a
                // File.
                String imagePath = ImageUtils.saveBitmapAsJpeg(context, bitmap, imgKey);
                File mImage = new File(imagePath);

                // Pins the given host to a SHA-256 public-key hash; OkHttp rejects a matching
                // connection whose certificate chain lacks that key.
                CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add("api.ekyc-service.example", "sha256/AxKqc1KojuWgLiQX2SMep8hASsxhL/2mrMBcEtvbk1Q=")
                        .build();

                // callTimeout caps the whole call at 40 s, while each connect, read or write phase
                // gets 30 s of its own.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .certificatePinner(certificatePinner)
                        .callTimeout(40000, TimeUnit.MILLISECONDS)
                        .connectTimeout(30000, TimeUnit.MILLISECONDS)
                        .readTimeout(30000, TimeUnit.MILLISECONDS)
                        .writeTimeout(30000, TimeUnit.MILLISECONDS)
                        .build();

                // The multipart form carries the JPEG under file, plus fixed title and description
                // text fields.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", imgKey+".jpg", RequestBody.create(MediaType.parse("image/jpg"), mImage))
                        .addFormDataPart("title", "ocr front")
                        .addFormDataPart("description", "ocr front old type")
                        .build();

                URL url = new URL("https://explorer.ekyc-service.example/file-service/v1/addFile");
                Request request = new Request.Builder()
                        .header("Content-Type", "application/json")
                        .header("Authorization", auth)
                        .header("Token-id", tokenId)
                        .header("Token-key", token_key)
                        .header("mac-address", macAddress)
                        .url(url)
                        .post(requestBody)
                        .build();

                // Blocks until the response arrives; an IOException, including a timeout, reaches
                // the outer catch and is rethrown.
                Response response = client.newCall(request).execute();
                if (response.body() != null) {
                    String rawJsonData = response.body().string();
                    Log.d("IDG_ServiceUtils", "Check Log "+rawJsonData);
                    JSONObject jsonObject = null;
                    try {
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // and the catch absorbs it, leaving hash empty. For example, a body of
                        // {"object":{"hash":"abc"}} returns abc.
                        jsonObject = new JSONObject(rawJsonData);
                        if (jsonObject.getJSONObject("object") != null && jsonObject.getJSONObject("object").getString("hash") != null) {
                            hash = jsonObject.getJSONObject("object").getString("hash");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // These timing and hash logs run only when a bitmap was sent.
                Log.d("IDG_ServiceUtils", "hash " + imgKey + " : " + hash);
                Log.d("IDG_ServiceUtils", "time get hash : " + (System.currentTimeMillis() - time));
            }
            return hash;
        } catch (Throwable t) {
            // Checked and unchecked failures alike, such as an IOException or a failed JPEG save,
            // leave unchanged through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // API add face
    public static String addFace(Context context, CustomerInformation customerInformation, String authorization, String tokenId, String token_key) {
        // Returns the raw response body whatever the HTTP status, or an empty string when there is
        // no body.
        long time = System.currentTimeMillis();
        CertificatePinner certificatePinner = null;
        String macAddress = AppConfig.platform + "-" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String result = "";
        try {
            certificatePinner = new CertificatePinner.Builder()
                    .add("api.ekyc-service.example", "sha256/AxKqc1KojuWgLiQX2SMep8hASsxhL/2mrMBcEtvbk1Q=")
                    .build();
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .certificatePinner(certificatePinner)
                    .callTimeout(40000, TimeUnit.MILLISECONDS)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
            URL url = null;
            url = new URL("https://explorer.ekyc-service.example/face-service/face/add");
            JSONObject data = new JSONObject();
            // org.json removes a key when put is given null, so bbox and landmark are left out of
            // the sent JSON, which holds only customer_information, unit and client_session.
            data.put("bbox", null);
            data.put("landmark", null);
            data.put("customer_information", customerInformation.toJSON());
            // With the default unitName this sends unit as test1.
            data.put("unit", AppConfig.unitName);
            data.put("client_session", IdgApiClient.getClientSession());
            RequestBody body = RequestBody.create(JSON, data.toString());
            Request request = new Request.Builder()
                    .header("Content-Type", "application/json")
                    .header("Authorization", authorization)
                    .header("Token-id", tokenId)
                    .header("Token-key", token_key)
                    .header("mac-address", macAddress)
                    .url(url)
                    .post(body)
                    .build();
            // Blocks until the response arrives; a timeout or I/O failure goes to the catch below.
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                result = response.body().string();
            }
        } catch (Throwable t) {
            // Failures escape before the logging below, so the result and timing lines appear only
            // after a call that completes.
            throw sneakyThrow(t);
        }
        Log.d("IDG_ServiceUtils", "result add face: " + result);
        Log.d("IDG_ServiceUtils", "time add face: " + (System.currentTimeMillis() - time));
        return result;
    }

    // API search face
    public static String searchFace(Context context, String img, String authorization, String tokenId, String token_key) {
        // img is sent unchanged under the img key; like addFace, this returns the raw body, or an
        // empty string when there is none.
        long time = System.currentTimeMillis();
        CertificatePinner certificatePinner = null;
        String macAddress = AppConfig.platform + "-" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String result = "";
        try {
            certificatePinner = new CertificatePinner.Builder()
                    .add("api.ekyc-service.example", "sha256/AxKqc1KojuWgLiQX2SMep8hASsxhL/2mrMBcEtvbk1Q=")
                    .build();
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .certificatePinner(certificatePinner)
                    .callTimeout(40000, TimeUnit.MILLISECONDS)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
            URL url = null;
            url = new URL("https://explorer.ekyc-service.example/face-service/face/search");
            JSONObject data = new JSONObject();
            // As in addFace, putting null drops these keys, leaving img, unit and client_session
            // in the body.
            data.put("bbox", null);
            data.put("landmark", null);
            data.put("img", img);
            data.put("unit", AppConfig.unitName);
            data.put("client_session", IdgApiClient.getClientSession());
            RequestBody body = RequestBody.create(JSON, data.toString());
            Request request = new Request.Builder()
                    .header("Content-Type", "application/json")
                    .header("Authorization", authorization)
                    .header("Token-id", tokenId)
                    .header("Token-key", token_key)
                    .header("mac-address", macAddress)
                    .url(url)
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                result = response.body().string();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        // Logged only when the request completed without throwing.
        Log.d("IDG_ServiceUtils", "result search face: " + result);
        Log.d("IDG_ServiceUtils", "time search face: " + (System.currentTimeMillis() - time));
        return result;
    }

    // Rethrows any exception, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown unchanged. T
        // is inferred as RuntimeException at each call site. The RuntimeException return type lets
        // callers write throw sneakyThrow(t), so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
