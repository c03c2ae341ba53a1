/*
 * Defines the String keys for SDK start-up options: credentials, document and SDK version choice,
 * which screens and flows to run, per-service endpoint URLs, liveness and masked-face checks,
 * theming, logo and language, postcode lookup, and hashes for automated test runs. The value
 * string is the only thing a writer and a reader of an option share. Renaming a field therefore
 * changes nothing at runtime, but changing a value breaks any code that still uses the old
 * literal.
 */
package com.telviren.idg.sdk.utils;

public class KeyIntentConstants {
    /**
     * The credential keys are separate entries: ACCESS_TOKEN, and the TOKEN_ID and TOKEN_KEY pair
     * that matches the tokenId and tokenKey arguments taken by SDKServiceUtils.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String TOKEN_ID = "TOKEN_ID";
    public static final String TOKEN_KEY = "TOKEN_KEY";
    public static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
    public static final String VERSION_SDK = "VERSION_SDK";
    public static final String VERSION_MULTI_FACE = "VERSION_MULTI_FACE";
    public static final String SHOW_VALIDATION = "SHOW_VALIDATION";

    public static final String CAMERA_FOR_PORTRAIT = "CAMERA_FOR_PORTRAIT";
    public static final String SELECT_DOCUMENT = "SELECT_DOCUMENT";
    public static final String SHOW_RESULT = "SHOW_RESULT";
    public static final String SHOW_SWITCH = "SHOW_SWITCH";
    public static final String SHOW_DIALOG_SUPPORT = "SHOW_DIALOG_SUPPORT";
    public static final String DOWN_SIZE_IMAGE = "DOWN_SIZE_IMAGE";
    public static final String TRACKING_FACE = "TRACKING_FACE";
    public static final String VERIFY_ID = "VERIFY_ID";
    public static final String ID_TYPE = "ID_TYPE";
    public static final String CHALLENGE_CODE = "CHALLENGE_CODE";
    public static final String TITLE_SELECT = "TITLE_SELECT";
    public static final String SUBTITLE_SELECT = "SUBTITLE_SELECT";
    public static final String CUSTOMER_INFO = "CUSTOMER_INFO";
    public static final String CALL_ADD_FACE = "CALL_ADD_FACE";
    public static final String LIVENESS_ADVANCED = "LIVENESS_ADVANCED";
    public static final String LIVENESS_STANDARD = "LIVENESS_STANDARD";
    public static final String LIVENESS_FACE = "LIVENESS_FACE";
    public static final String COMPARE_FLOW = "COMPARE_FLOW";
    public static final String VERIFY_FACE_FLOW = "VERIFY_FACE_FLOW";
    public static final String ADD_FACE_FLOW = "ADD_FACE_FLOW";
    public static final String HASH_IMAGE_COMPARE = "HASH_IMAGE_COMPARE";
    public static final String ADD_FACE_TITLE = "ADD_FACE_TITLE";
    public static final String USE_DIFFERENT_SERVER = "USE_DIFFERENT_SERVER";
    /**
     * Each key from here to URL_VERIFY_FACE names one endpoint on its own. They are separate from
     * CHANGE_BASE_URL further down, so setting one of them does not change any of the others.
     */
    public static final String URL_UPLOAD_IMAGE ="URL_UPLOAD_IMAGE";
    public static final String URL_OCR ="URL_OCR";
    public static final String URL_COMPARE = "URL_COMPARE";
    public static final String URL_LIVENESS = "URL_LIVENESS";
    public static final String URL_ADD_FACE = "URL_ADD_FACE";
    public static final String URL_CHECK_MASKED_FACE = "URL_CHECK_MASKED_FACE";
    public static final String URL_LIVENESS_CARD = "URL_LIVENESS_CARD";
    public static final String URL_MAPPING_ADDRESS = "URL_MAPPING_ADDRESS";
    public static final String URL_OCR_FRONT = "URL_OCR_FRONT";
    public static final String URL_VERIFY_FACE = "URL_VERIFY_FACE";

    //Kiểm tra ảnh chân dung bị che hay không
    public static final String CHECK_MASKED_FACE = "CHECK_MASKED_FACE";
    public static final String CHECK_LIVENESS_CARD = "CHECK_LIVENESS_CARD";
    public static final String HIDE_TRADE_MARK = "HIDE_TRADE_MARK";
    public static final String CHANGE_THEME = "CHANGE_THEME";
    public static final String POSITION_ICON_BACK = "POSITION_ICON_BACK";
    public static final String GUIDE_PORTRAIT_PRO = "GUIDE_PORTRAIT_PRO";
    public static final String LOGO = "LOGO";
    public static final String CHANGE_COLOR = "CHANGE_COLOR";
    public static final String CHANGE_TEXT_COLOR = "CHANGE_TEXT_COLOR";
    public static final String CHANGE_COLOR_HELP = "CHANGE_COLOR_HELP";
    public static final String CHANGE_LANGUAGE_IN_SDK = "CHANGE_LANGUAGE_IN_SDK";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String WIDTH_LOGO = "WIDTH_LOGO";
    public static final String HEIGHT_LOGO = "HEIGHT_LOGO";
    public static final String GET_POST_CODE = "GET_POST_CODE";
    public static final String UNIT_ADD_FACE = "UNIT_ADD_FACE";
    public static final String VALIDATE_POSTCODE = "VALIDATE_POSTCODE";
    /**
     * These three auto-test hash keys pair with IS_TEST_AUTO. They parallel HASH_FRONT, HASH_REAR
     * and HASH_PORTRAIT in KeyResultConstants, and the _AUTO suffix keeps the option and result
     * strings distinct.
     */
    public static final String HASH_FRONT_AUTO = "HASH_FRONT_AUTO";
    public static final String HASH_REAR_AUTO = "HASH_REAR_AUTO";
    public static final String HASH_PORTRAIT_AUTO = "HASH_PORTRAIT_AUTO";
    public static final String IS_TEST_AUTO = "IS_TEST_AUTO";
    public static final String ENABLE_GOT_IT = "ENABLE_GOT_IT";
    public static final String ENABLE_SCAN_QR_CCGC = "ENABLE_SCAN_QR_CCGC";
    public static final String TYPE_IDENTITY = "TYPE_IDENTITY";
    public static final String CHANGE_BASE_URL = "CHANGE_BASE_URL";
    /**
     * Unlike every other key here, the value differs from the field name because it lacks the
     * _FACE suffix. Anything that reads or writes this option by literal must use
     * "ONLY_CHECK_LIVENESS".
     */
    public static final String ONLY_CHECK_LIVENESS_FACE = "ONLY_CHECK_LIVENESS";
}
