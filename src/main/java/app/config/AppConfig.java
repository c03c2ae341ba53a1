/*
 * Holds process-wide settings and flow state as public static fields, with no locking or
 * validation, so any class can read or overwrite them. Defaults come from literals and SDKEnum
 * values, resolved when the class first loads. DialogUtils reads isOffline, backgroundColor and
 * helpStepId, and appends to logBuilder. IdgServiceUtils reads platform and unitName for its
 * requests. Values stay set until code changes them, so a change made during one flow carries into
 * the next unless it is reset.
 */
package app.config;

import com.telviren.idg.sdk.utils.SDKEnum;

public class AppConfig {
    public static String tokenId = "";
    public static String tokenKey = "";
    public static String authorization = "";
    public static String macAddress = "";
    public static String secretKey = "YOUR_SECRET_KEY";
    public static boolean autoCapture = true;
    public static Integer cameraType = SDKEnum.CameraTypeEnum.FRONT.getValue();
    public static double matchThreshold = 0.93;
    public static float livenessThreshold = 0.93f;
    public static Integer documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
    public static boolean debugMode = false;
    public static boolean showHelp = false;
    public static boolean playSound = true;
    public static boolean showGuide = true;
    /**
     * Forms the start of the mac-address header that IdgServiceUtils sends, so the default gives
     * values like ANDROID-<device ANDROID_ID>.
     */
    public static String platform = "ANDROID";
    public static boolean enableLog = true;
    public static boolean skipLiveness = false;
    public static boolean checkLiveness = true;
    public static String clientSession = "";
    public static String customerCode = "";
    public static String cardIdType = "CARD_ID";
    public static boolean useOcr = false;
    static public String authToken = "";
    public static String apiUnit = "";
    public static String apiVersion = "";
    public static boolean saveImage = true;
    public static int sdkVersion = SDKEnum.VersionSDKEnum.STANDARD.getValue();
    /**
     * Has no initializer, so it starts at 0 until code assigns it.
     */
    public static int numberSelectedGesture;

    static {
        // Return value is not used.
        SDKEnum.MultiFaceAuthenEnum.THREE_ANGLES.getValue();
    }

    public static boolean isRecording = false;
    public static boolean isCropped = false;
    public static boolean isFaceDetected = false;
    public static int cameraApi = SDKEnum.CameraEnum.CAMERA2.getValue();
    public static boolean isMirrored = false;
    public static String lastResult = "";
    public static boolean isProcessing = false;
    public static boolean useAutoFocus = true;
    public static boolean isOffline = false;
    public static String turnDirection = "right";
    /**
     * Starts as null rather than empty like the other strings, so readers must handle null.
     */
    public static String errorMessage;
    public static String lastSessionId = "";
    /**
     * DialogUtils paints the result dialog's accept button with this only when isOffline is set
     * and the value is negative. An ARGB colour with the top alpha bit set, such as opaque
     * 0xFF2196F3, is negative as a signed int, so the default 0 leaves the layout's colour
     * unchanged.
     */
    public static int backgroundColor = 0;
    public static int retryCount = 0;
    public static int captureCount = 0;
    public static int jpegQuality = 85;
    public static int timeoutSeconds = 30;
    public static boolean isAutoCrop = true;
    public static boolean isLandscape = false;
    public static String languageCode = SDKEnum.LanguageEnum.VIETNAMESE.getValue();
    public static boolean hasError = false;
    /**
     * Sent as the unit field in the JSON bodies of IdgServiceUtils.addFace and searchFace.
     */
    public static String unitName = "test1";
    public static int imageCounter = 0;
    public static boolean isSuccess = false;
    public static boolean isCaptured = false;
    public static String faceImage = "";
    public static String cardImage = "";
    public static String videoPath = "";
    public static boolean isReadNfc = false;
    public static boolean isSdkInitialized = false;
    public static boolean isRunning = false;
    public static String lastImagePath = "";
    public static int frameCount = 0;
    public static int activeQrCode = 0;
    public static boolean showResult = true;
    public static boolean isExpired = false;
    /**
     * Shared click log: DialogUtils appends one line per tap, in the form
     * helpStepId_millis_onClickValue_viewEntryName ending in a newline. StringBuilder has no
     * locking, so appends need to stay on one thread, which is the UI thread for those click
     * handlers.
     */
    public static StringBuilder logBuilder = new StringBuilder();
    /**
     * Used as the first segment of each log line that DialogUtils appends to logBuilder.
     */
    public static String helpStepId = SDKEnum.StepIdEnum.HELP_CARD.getValue();
    /**
     * SDKEnum.TypeIdentity of an identity card: CCGC cards may carry a QR code.
     */
    public static int typeIdentity = SDKEnum.TypeIdentity.CMT_CCCD.getValue();
    /**
     * Width in dp of the launching app's logo, used offline.
     */
    public static int trademarkWidth = 0;
    public static boolean checkLivenessStandard = false;
    public static boolean checkLivenessAdvanced = false;
    /**
     * The services answer IDG-00000401 when the app's licence has expired; the flow then stops
     * with a notice.
     */
    public static boolean checkAppExpired = true;
    public static String title = "";
    public static int face3DObjectOption = 0;

}
