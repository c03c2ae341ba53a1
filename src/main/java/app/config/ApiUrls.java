package app.config;

/**
 * Full endpoint URLs used instead of baseUrl plus path when AppConfig.isMirrored is on (the
 * launching app's USE_DIFFERENT_SERVER and URL_* extras); an empty one keeps the default.
 */
public class ApiUrls {
    /**
     * readExtras overwrites these only with non-empty extras, so once set, a URL cannot be cleared
     * back to "" by a later launch.
     */
    public static String ocrFrontUrl = "";
    public static String ocrIdUrl = "";
    public static String compareUrl = "";
    public static String livenessUrl = "";
    public static String verifyUrl = "";
    public static String addFaceUrl = "";
    public static String maskUrl = "";
    public static String cardLivenessUrl = "";
    public static String addFileUrl = "";
}
