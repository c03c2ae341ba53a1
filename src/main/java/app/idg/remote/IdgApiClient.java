/*
 * Sends identity-document and face images to a remote recognition service and returns each raw
 * response body as a string. The upload methods save a Bitmap as JPEG, post it as a multipart form
 * and keep the returned hash in a static field. The OCR, liveness, face-compare, verify, add-face
 * and mask methods then place those hashes in JSON bodies, together with a client session string
 * that getClientSession builds once and reuses. All state is static and shared: the image hashes,
 * the session and many AppConfig values. uploadFrontImage clears every field, so it has to run
 * before the rear and portrait uploads and before any check that reads them. Every request builds
 * its own OkHttpClient, pinned to one host, and blocks in execute until the response arrives or a
 * timeout fires.
 */
package app.idg.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;

import app.config.ApiUrls;
import app.config.AppConfig;
import app.config.ViewUtils;
import app.face3d.image.ImageUtils;
import app.ocr.portrait.BaseCaptureActivity;

import com.telviren.idg.sdk.model.CustomerInformation;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import one.credify.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, because every member is static. The fields therefore act as one session
 * shared by every caller and thread that uses this class.
 */
public class IdgApiClient {
    //Url host
    public static String baseUrl = "https://api.idg.example";
    /**
     * Content type given to every JSON RequestBody in this class. The JSON requests also set a
     * Content-Type header explicitly.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    //pin sha256 key
    public static String certificatePin = "sha256/AxKqc1KojuWgLiQX2SMep8hASsxhL/2mrMBcEtvbk1Q=";

    /* Variables store image and 3d data */
    public static String clientSession = "", frontImage = "", backImage = "", portraitImage = "";
    /**
     * farImage has no initializer, so it is null until clearImages runs. compareFaces and
     * checkMaskedFace fall back to it when portraitImage is empty. nearImage and scan3dData are
     * only ever reset here, so callers assign them directly before calling checkLiveness3d.
     */
    public static String nearImage = "", farImage, scan3dData = "";

    /*
     * Ocr extract front
     * Nhan dang anh mat truoc
     * */
    @SneakyThrows
    public static String extractFrontInfo(int cardType) throws IOException, JSONException {
        // Stays empty only when the response has no body. The HTTP status code is never checked,
        // so an error status still returns its body text and the caller has to parse it to tell
        // success from failure.
        String resultExtractInfo = "";
        // Connections to the one listed host succeed only if the server's certificate chain holds
        // a key whose SHA-256 hash matches certificatePin. A mirrored URL on any other host is not
        // pinned by this pinner.
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        // The 40 second callTimeout caps the whole call from connect to the last byte read.
        // Connect, read and write each also have their own 30 second limit. Because a fresh client
        // is built per call, each call also gets its own connection pool.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        // The mirrored override is used only when it is non-empty, and the default path under
        // baseUrl is used otherwise. In both cases customerCode is appended as the challenge_code
        // query value as is, with no URL encoding.
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.ocrFrontUrl)) {
            url = new URL(ApiUrls.ocrFrontUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/ocr/id/front" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        // The document type code comes straight from the caller here, whereas extractInfo and
        // checkCardLiveness derive it from AppConfig.
        jsParam.put("type", cardType);
        // Holds the hash from uploadFrontImage, or the NFC face image. If no upload has happened
        // since the last clearImages, an empty string is sent.
        jsParam.put("img_front", frontImage);
        // The first call builds the session and stores it. Every later request in the same flow
        // sends the identical value until clearImages resets it.
        jsParam.put("client_session", getClientSession());
        jsParam.put("token", "TOKEN_PLACEHOLDER");
        if (AppConfig.isAutoCrop) {
            // With auto-crop on, the first two entries of BaseCaptureActivity.cropParam are
            // sent as "a,b". They must be filled before this call. Otherwise the server gets an
            // empty string.
            jsParam.put("crop_param", BaseCaptureActivity.cropParam[0] + "," + BaseCaptureActivity.cropParam[1]);
        } else {
            jsParam.put("crop_param", "");
        }
        // AppConfig.isSuccess is sent unchanged as the validate_postcode flag.
        jsParam.put("validate_postcode", AppConfig.isSuccess);
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        // All requests in this class send the same four AppConfig header values, the uploads
        // included.
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        // execute blocks the calling thread for up to the 40 second call timeout, so this must not
        // run on the main thread. Network errors reach the caller as IOException, a timeout as
        // InterruptedIOException.
        Response response = call.execute();
        // body().string() reads the whole body and closes it, and it can be consumed only once.
        // That is why the text is read a single time and kept in a local variable.
        if (response.body() != null) {
            resultExtractInfo = response.body().string();
        }
        return resultExtractInfo;
    }

    /**
     * Ocr extract info
     * Trich xuat thong tin 1 hoac 2 mat the
     */
    @SneakyThrows
    public static String extractInfo() throws IOException, JSONException {
        String resultExtractInfo = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.ocrIdUrl)) {
            url = new URL(ApiUrls.ocrIdUrl+ "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/ocr/id" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        // Type codes are chosen by document: passport gives 5, driver licence 6, military card 7,
        // and an identity card whose typeIdentity is CCGC gives 9. Any other combination, such as
        // an identity card with a different typeIdentity, sends no type key at all.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            jsParam.put("type", 5);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            jsParam.put("type", 6);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            jsParam.put("type", 7);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            jsParam.put("type", 9);
        }
        jsParam.put("img_front", frontImage);
        // img_back is added only when a rear hash exists, which gives a one-sided request when no
        // rear upload happened since the last clearImages. backImage is never null in this class,
        // so the equals call cannot fail here.
        if (!backImage.equals("")) {
            jsParam.put("img_back", backImage);
        }
        // The crop string is built the same way as in extractFrontInfo, from the first two
        // cropParam entries.
        if (AppConfig.isAutoCrop) {
            jsParam.put("crop_param", BaseCaptureActivity.cropParam[0] + "," + BaseCaptureActivity.cropParam[1]);
        } else {
            jsParam.put("crop_param", "");
        }
        jsParam.put("validate_postcode", AppConfig.isSuccess);
        jsParam.put("client_session", getClientSession());
        jsParam.put("token", "TOKEN_PLACEHOLDER");
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultExtractInfo = response.body().string();
        }
        return resultExtractInfo;
    }

    /**
     * Face Compare
     * So anh mat chan dung voi anh the
     */
    @SneakyThrows
    public static String compareFaces() throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String resultCompare = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.compareUrl)) {
            url = new URL(ApiUrls.compareUrl+ "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/face/compare" + "?challenge_code=" + AppConfig.customerCode);
        }

        JSONObject jsParam = new JSONObject();
        // A non-empty AppConfig.authToken takes priority over the uploaded front hash as the card
        // image to compare against.
        if (!ViewUtils.isEmpty(AppConfig.authToken)) {
            jsParam.put("img_front", AppConfig.authToken);
        } else {
            jsParam.put("img_front", frontImage);
        }
        // When no portrait was uploaded, the far image from the 3D scan is used. That value is
        // null if clearImages has never run.
        if (!ViewUtils.isEmpty(portraitImage)) {
            jsParam.put("img_face", portraitImage);
        } else {
            jsParam.put("img_face", farImage);
        }
        jsParam.put("client_session", getClientSession());
        jsParam.put("token", "TOKEN_PLACEHOLDER");
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultCompare = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultCompare;
    }

    /**
     * Check face liveness
     * Kiem tra chan dung tren hinh anh la that hay gia
     * Dung cho AI
     */
    @SneakyThrows
    public static String checkLiveness() throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String resultLiveness = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.livenessUrl)) {
            url = new URL(ApiUrls.livenessUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/face/liveness" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        // Only the uploaded portrait hash is checked here. Unlike compareFaces, there is no
        // fallback to farImage.
        jsParam.put("img", portraitImage);
        jsParam.put("token", "TOKEN_PLACEHOLDER");
        jsParam.put("client_session", getClientSession());
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultLiveness = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultLiveness;
    }

    /**
     * Ham check Liveness khi quet khuon mat 3D
     *
     * @return result Liveness
     */
    @SneakyThrows
    public static String checkLiveness3d() throws IOException, JSONException {
        String resultLiveness = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.livenessUrl)) {
            url = new URL(ApiUrls.livenessUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/face/liveness-3d" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        // The far image, near image and scan data all come from static fields that no upload
        // method in this class sets. Each is an empty string after clearImages unless a caller has
        // assigned it.
        jsParam.put("far_img", farImage);
        jsParam.put("near_img", nearImage);
        jsParam.put("scan3d", scan3dData);
        jsParam.put("token", "TOKEN_PLACEHOLDER");
        jsParam.put("client_session", getClientSession());
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        long startTime = System.currentTimeMillis();
        Response response = call.execute();
        if (response.body() != null) {
            resultLiveness = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultLiveness;
    }

    /**
     * Function veryfy face
     * So anh mat chan dung voi data tren he thong
     */
    @SneakyThrows
    public static String verifyFace() throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String resultVerify = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.verifyUrl)) {
            url = new URL(ApiUrls.verifyUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/face-service/face/verify" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        // The portrait hash is the face that gets verified against data already stored on the
        // server.
        jsParam.put("img", portraitImage);
        // AppConfig.clientSession goes into id_card. This is a different field from this class's
        // clientSession, which is sent as client_session on the next line.
        jsParam.put("id_card", AppConfig.clientSession);
        jsParam.put("client_session", getClientSession());
        // The ID type and unit name are taken from AppConfig as is, so they must be set before
        // this call.
        jsParam.put("id_type", AppConfig.cardIdType);
        jsParam.put("unit", AppConfig.unitName);
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultVerify = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultVerify;
    }

    /**
     * Function add face
     * Dua khuon mat len server
     */
    @SneakyThrows
    public static String addFace(CustomerInformation info) throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String resultAddFace = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.addFaceUrl)) {
            url = new URL(ApiUrls.addFaceUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/face-service/face/add" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        jsParam.put("bbox", null);
        jsParam.put("landmark", null);
        // info must not be null, because toJSON is called on it directly. Its JSON is nested as an
        // object under customer_information.
        jsParam.put("customer_information", info.toJSON());
        // The same AppConfig unit name is sent as in verifyFace, so the face added here and later
        // verified there is tied to that unit.
        jsParam.put("unit", AppConfig.unitName);
        jsParam.put("client_session", getClientSession());
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultAddFace = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultAddFace;
    }

    /**
     * Function check khau trang
     * Kiem tra anh mat chan dung khong co khau trang
     */
    @SneakyThrows
    public static String checkMaskedFace() throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String resultAddFace = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.maskUrl)) {
            url = new URL(ApiUrls.maskUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/face/mask" + "?challenge_code=" + AppConfig.customerCode);
        }
        JSONObject jsParam = new JSONObject();
        jsParam.put("face_bbox", null);
        jsParam.put("face_lmark", null);
        // The image is chosen in the same order as compareFaces: the portrait hash if present,
        // otherwise farImage.
        if (!ViewUtils.isEmpty(portraitImage)) {
            jsParam.put("img", portraitImage);
        } else {
            jsParam.put("img", farImage);
        }
        jsParam.put("client_session", getClientSession());
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultAddFace = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultAddFace;
    }

    /**
     * Ham upload anh mat truoc the len server
     * */
    public static String uploadFrontImage(Context context, Bitmap image) throws IOException, JSONException {
        // Starts a new flow by wiping every hash, the 3D data and the client session, so the next
        // request gets a freshly built session. The rear and portrait uploads do not clear
        // anything, which is why they have to follow this one.
        clearImages();
        // uploadImage returns an empty string when the bitmap is null or recycled, or when the
        // response has no parsable hash.
        frontImage = uploadImage(context, image, "front");
        // When NFC reading is on and AppConfig.faceImage is non-empty, that value replaces the
        // uploaded hash. The upload itself still takes place first.
        if (AppConfig.isReadNfc && !ViewUtils.isEmpty(AppConfig.faceImage)) {
            frontImage = AppConfig.faceImage;
        }
        return frontImage;
    }

    /**
     * Ham upload anh mat sau the len server
     * */
    public static String uploadRearImage(Context context, Bitmap image) throws IOException, JSONException {
        // Unlike the front upload, this keeps every other field, so the front hash and the session
        // set earlier stay in place.
        backImage = uploadImage(context, image, "rear");
        // When NFC reading is on, a non-empty AppConfig.cardImage overrides the rear hash.
        if (AppConfig.isReadNfc && !ViewUtils.isEmpty(AppConfig.cardImage)) {
            backImage = AppConfig.cardImage;
        }
        return backImage;
    }

    /**
     * Ham upload anh mat chan dung len server
     * */
    public static String uploadPortraitImage(Context context, Bitmap image) throws IOException, JSONException {
        // With NFC reading on, a non-empty AppConfig.videoPath overrides the portrait hash. Every
        // later check that reads portraitImage then receives that value.
        portraitImage = uploadImage(context, image, "portrait");
        if (AppConfig.isReadNfc && !ViewUtils.isEmpty(AppConfig.videoPath)) {
            portraitImage = AppConfig.videoPath;
        }
        return portraitImage;
    }

    /**
     * Function check Liveness: Giấy tờ chân dung
     */
    @SneakyThrows
    public static String checkCardLiveness(String image) throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String resultLiveness = "";
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.cardLivenessUrl)) {
            url = new URL(ApiUrls.cardLivenessUrl + "?challenge_code=" + AppConfig.customerCode);
        } else {
            url = new URL(baseUrl + "/ai/v1/card/liveness" + "?challenge_code=" + AppConfig.customerCode);
        }

        JSONObject jsParam = new JSONObject();
        // The image is passed in by the caller rather than read from a static field, so any
        // uploaded hash can be checked.
        jsParam.put("img", image);
        // Only passport (5), driver licence (6) and military card (7) send a type code. Identity
        // cards, including CCGC, send none here, unlike in extractInfo.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            jsParam.put("type", 5);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            jsParam.put("type", 6);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            jsParam.put("type", 7);
        }
        jsParam.put("client_session", getClientSession());

        // As in the OCR calls, the first two cropParam entries are joined with a comma when
        // auto-crop is on.
        if (AppConfig.isAutoCrop) {
            jsParam.put("crop_param", BaseCaptureActivity.cropParam[0] + "," + BaseCaptureActivity.cropParam[1]);
        } else {
            jsParam.put("crop_param", "");
        }
        RequestBody body = RequestBody.create(jsonMediaType, jsParam.toString());
        Request getRequest = new Request.Builder().header("Content-Type", "application/json")
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url).post(body).build();
        Call call = okHttpClient.newCall(getRequest);
        Response response = call.execute();
        if (response.body() != null) {
            resultLiveness = response.body().string();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return resultLiveness;
    }


    /**
     * Ham upload anh len server
     * */
    @SneakyThrows
    public static String uploadImage(Context context, Bitmap bitmap, String imageName) throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String hash = "";
        // A null or recycled bitmap skips the file write and the network call entirely, and the
        // method returns an empty string.
        if (bitmap != null && !bitmap.isRecycled()) {
            // The bitmap is written to a JPEG file named after imageName, and that file then
            // becomes the multipart file part.
            String filePath = ImageUtils.saveBitmapAsJpeg(context, bitmap, imageName);
            File photo = new File(filePath);
            CertificatePinner certificatePin = new CertificatePinner.Builder()
                    .add("api.idg.example", IdgApiClient.certificatePin)
                    .build();
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .certificatePinner(certificatePin)
                    .callTimeout(40000, TimeUnit.MILLISECONDS)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
            // The file part is named from imageName, for example "front" becomes "front.jpg", and
            // is typed image/jpg. Title and description are fixed strings whatever the image is.
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", imageName + ".jpg",
                            RequestBody.create(MediaType.parse("image/jpg"), photo))
                    .addFormDataPart("title", "ocr front")
                    .addFormDataPart("description", "ocr front old type")
                    .build();
            URL url;
            // The upload URL gets no challenge_code query, unlike the JSON endpoints, and a
            // mirrored addFileUrl is used exactly as configured.
            if(AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.addFileUrl)) {
                url = new URL(ApiUrls.addFileUrl);
            } else {
                url = new URL(baseUrl + "/file-service/v1/addFile");
            }
            // No Content-Type header is set here. OkHttp derives it from the multipart body so
            // that it carries the boundary the body was built with.
            Request request = new Request.Builder()
                    .header("Authorization", AppConfig.tokenKey)
                    .header("Token-id", AppConfig.authorization)
                    .header("Token-key", AppConfig.macAddress)
                    .header("mac-address", AppConfig.tokenId)
                    .url(url)
                    .post(body)
                    .build();
            // Network failures and timeouts throw before the try block below is reached, so they
            // propagate to the caller instead of yielding an empty hash.
            Response response = client.newCall(request).execute();
            String result;
            // Only JSON errors are caught. A body that is not JSON, or that lacks the "object" or
            // "hash" keys, makes getJSONObject or getString throw, and hash stays empty. For
            // example, {"object":{"hash":"abc"}} returns "abc", while {"message":"x"} returns "".
            try {
                if (response.body() != null) {
                    result = response.body().string();
                    JSONObject object = new JSONObject(result);
                    if (object.getJSONObject("object") != null && object.getJSONObject("object").getString("hash") != null) {
                        hash = object.getJSONObject("object").getString("hash");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long compareTime = (System.currentTimeMillis() - startTime);
        }

        return hash;
    }

    /**
     * Ham upload file len server
     * */
    @SneakyThrows
    public static String uploadFile(@NonNull String filePath, @NonNull String imageName) throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        String hash = "";
        // The file is not checked for existence. If the path is missing, the failure surfaces as
        // an IOException when OkHttp writes the body during execute.
        File photo = new File(filePath);
        CertificatePinner certificatePin = new CertificatePinner.Builder()
                .add("api.idg.example", IdgApiClient.certificatePin)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .certificatePinner(certificatePin)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        // The multipart form is the same as in uploadImage: the name gets ".jpg" appended and the
        // title and description are fixed.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", imageName + ".jpg",
                        RequestBody.create(MediaType.parse("image/jpg"), photo))
                .addFormDataPart("title", "ocr front")
                .addFormDataPart("description", "ocr front old type")
                .build();
        URL url;
        if (AppConfig.isMirrored && !ViewUtils.isEmpty(ApiUrls.addFileUrl)) {
            url = new URL(ApiUrls.addFileUrl);
        } else {
            url = new URL(baseUrl + "/file-service/v1/addFile");
        }
        Request request = new Request.Builder()
                .header("Authorization", AppConfig.tokenKey)
                .header("Token-id", AppConfig.authorization)
                .header("Token-key", AppConfig.macAddress)
                .header("mac-address", AppConfig.tokenId)
                .url(url)
                .post(body)
                .build();
        // As in uploadImage, network errors propagate to the caller, while only JSON problems are
        // caught below.
        Response response = client.newCall(request).execute();
        String result;
        try {
            if (response.body() != null) {
                result = response.body().string();
                JSONObject object = new JSONObject(result);
                // A response without an "object" key is skipped quietly and returns an empty hash.
                // A body that is not JSON still throws in the JSONObject constructor and is
                // caught.
                if (object.has("object")) {
                    if (object.getJSONObject("object") != null && object.getJSONObject("object").getString("hash") != null) {
                        hash = object.getJSONObject("object").getString("hash");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long compareTime = (System.currentTimeMillis() - startTime);
        return hash;
    }

    //region: Xu ly ham tra ve Message
    /**
     * Tra ve chu thong bao loi (Compare, Address)
     *
     * @param mContext_ getContext
     * @param errorCode condition error
     * @return Text Error
     */
    public static String getCompareErrorMessage(Context mContext_, String errorCode) {
        String message;
        // Three codes map to the cannot-connect text, and any other code gets the generic compare
        // message. errorCode must not be null, because equals is called on it.
        if (errorCode.equals("IDG-00000050") || errorCode.equals("IDG-00010004")
                || errorCode.equals("IDG-00000500")) {
            message = mContext_.getResources().getString(R.string.cannot_connect_server);
        } else {
            message = mContext_.getResources().getString(R.string.other_errors_compare);
        }
        return message;
    }

    /**
     * Tra ve chu thong bao loi (Ocr extract, Liveness)
     *
     * @param mContext_ getContext
     * @param errorCode condition error
     * @return Text Error
     */
    public static String getErrorMessage(Context mContext_, String errorCode) {
        String message;
        // Only two codes map to the cannot-connect text here. IDG-00000500, which
        // getCompareErrorMessage treats as a connection error, gets the generic message in this
        // method.
        if (errorCode.equals("IDG-00000050") || errorCode.equals("IDG-00010004")) {
            message = mContext_.getResources().getString(R.string.cannot_connect_server);
        } else {
            message = mContext_.getResources().getString(R.string.other_errors);
        }
        return message;
    }
    //endregion

    public static void clearImages() {
        // Resets all seven static fields of this class but none of the AppConfig values. Emptying
        // clientSession makes the next getClientSession call build a new string with a new
        // timestamp.
        frontImage = "";
        backImage = "";
        portraitImage = "";
        clientSession = "";
        nearImage = "";
        farImage = "";
        scan3dData = "";
    }

    /**
     * Ham get clientSession
     * */
    public static String getClientSession() {
        // The cached value is returned without being rebuilt, so the timestamp inside it stays the
        // one from the first call after the last reset.
        if (!ViewUtils.isEmpty(clientSession)) {
            return clientSession;
        }
        try {
            //Format : <Platform>_<Dong_May_Dien_Thoai>_<Phien_Ban_Hdh>_<Thiet_Bi_Gia_Lap/Thiet_Bi_That>_<Phien_Ban_SDK>_<clientSession (Mac address)>_<Thoi_Gian>
            String clientSessionvalue = AppConfig.tokenId;
            String osVersion = String.valueOf(Build.VERSION.SDK_INT);//Phien ban HDH
            String device = Build.MODEL;//Dong may dien Thoai
            String emulatorOption;//Thiet Bi Gia Lap/Thiet_Bi_That
            // AppConfig.hasError alone decides the label: false gives "Device" and true gives
            // "Simulator".
            if (!AppConfig.hasError) {
                emulatorOption = "Device";
            } else {
                emulatorOption = "Simulator";
            }
            // The SDK version in the session is this fixed literal, not a value read at runtime.
            String version = "3.1.1";//Phien ban SDK
            String time = String.valueOf(System.currentTimeMillis());

            //Noi cac chuoi
            String regex = "[\\[\\]^/,'*:!><~@#$%+=?|\"\\\\() ]+";
            // The regex strips brackets, common punctuation and spaces from the model name, but
            // keeps hyphens and underscores. For example, "SM-G991B (5G)" becomes "SM-G991B5G",
            // giving <platform>_SM-G991B5G_33_Device_3.1.1_<tokenId>_<millis> on API level 33.
            device = device.replaceAll(regex, "");
            clientSession = AppConfig.platform + "_" + device + "_" + osVersion + "_" + emulatorOption + "_" + version + "_" + clientSessionvalue + "_" + time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientSession;
    }
}
