/*
 * Groups the SDK's fixed code sets as nested enums, each constant carrying one int or String code
 * in a public field, with a getter that returns it. The code returned by getValue() is neither the
 * name nor ordinal(), and codes repeat across enums and, in one case, within an enum. Because
 * value is public and not final, assigning to it changes the code seen everywhere that constant is
 * used.
 */
package com.telviren.idg.sdk.utils;

public class SDKEnum {

    public enum CameraTypeEnum {
        FRONT(0),
        BACK(1);

        public int value;

        CameraTypeEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The String codes run card, passport, driver license, military, police. DocumentTypeEnum
     * below uses ints instead, puts MILITARY_CARD at 3 before DRIVER_LICENSE at 4, and has no
     * police entry.
     */
    public enum DocumentIdTypeEnum {
        IDENTITY_CARD("CARD_ID"),
        PASSPORT("PASSPORT_ID"),
        DRIVER_LICENSE("DRIVER_LICENSE_ID"),
        MILITARY_CARD("MILITARY_ID"),
        POLICE_CARD("POLICE_ID");

        public String value;

        DocumentIdTypeEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * These codes start at 1, unlike CameraTypeEnum's 0 and 1, so values from the two enums are
     * not interchangeable.
     */
    public enum CameraEnum {
        CAMERA1(1),
        CAMERA2(2);
        public int value;
        CameraEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * The values are ISO 639-1 two-letter language codes.
     */
    public enum LanguageEnum {
        VIETNAMESE("vi"),
        ENGLISH("en");

        public String value;

        LanguageEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }
    public enum MODELEnum {
        SONY_XPERIA_XZ("F8332"),
        SONY_XPERIA_XZ_F8331("F8331"),
        SONY_XPERIA_XZ_PREMIUM("G8142"),
        XIAOMI_POCO_M3_M2010J19CG("M2010J19CG"),
        REALME_RMX2194("RMX2194");

        public String value;

        MODELEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }
    /**
     * The lower-case values name the same four places as the ISSUE_PLACE_RESULT,
     * ORIGIN_LOCATION_RESULT, RECENT_LOCATION_RESULT and BIRTH_PLACE_RESULT keys in
     * KeyResultConstants.
     */
    public enum PostCodeEnum {
        ISSUE_PLACE("issue_place"),
        ORIGIN_LOCATION("origin_location"),
        RECENT_LOCATION("recent_location"),
        BIRTH_PLACE("birth_place");

        public String value;

        PostCodeEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The codes jump from 1 to 5. CCGC is 5 here, while TypeIdentity.CCGC is 1, so codes from the
     * two enums must not be mixed.
     */
    public enum TypeIdCardEnum {
        CMT(0),
        CCCD(1),
        CCGC(5);

        public int value;

        TypeIdCardEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public enum StepIdEnum {
        HELP_CARD("HCS"),
        QR_SCREEN("QRS"),
        FRONT_SCREEN("FS"),
        PREVIEW_FRONT_SCREEN("PFS"),
        BACK_SCREEN("BS"),
        PREVIEW_BACK_SCREEN("PBS"),
        HELP_OVAL("HOS"),
        HELP_BASIC("HBS"),
        CHECK_OVAL_FAR("FOS"),
        CHECK_OVAL_NEAR("NOS"),
        DONE_OVAL("DOS"),
        LIFE_CIRCLE("LA"),
        /**
         * This uses the same code "PBS" as PREVIEW_BACK_SCREEN, so the step cannot be recovered
         * from its code alone.
         */
        PORTRAIT_BASIC_SCREEN("PBS"),
        PREVIEW_PORTRAIT_BASIC_SCREEN("PPBS"),
        RESULT_SCREEN("RS"),
        SELECT_SCREEN("SS");

        public String value;

        StepIdEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * These are short codes for sensor, touch, network and lifecycle events, except that ON_PAUSE
     * and ON_RESUME use full words.
     */
    public enum ValueIdEnum {
        ACCELEROMETER("ACC"),
        ROTATION_VECTOR("RV"),
        PROXIMITY("PXM"),
        ON_TOUCH("OT"),
        ON_CLICK("OC"),
        LIGHT("LT"),
        INTERNET("NK"),
        ON_PAUSE("PAUSE"),
        ON_RESUME("RESUME"),
        GYROSCOPE("GYR");

        public String value;

        ValueIdEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    public enum InternetEnum {
        /**
         * The disconnected state maps to "OFF", not to an empty or null string.
         */
        NO_CONNECTED("OFF"),
        MOBILE("3G/4G"),
        WIFI("WIFI");

        public String value;

        InternetEnum(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value is not the number of angles: TWO_ANGLES returns 1 and THREE_ANGLES returns 2.
     */
    public enum MultiFaceAuthenEnum {
        TWO_ANGLES(1),
        THREE_ANGLES(2);

        public int value;

        MultiFaceAuthenEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VersionSDKEnum {
        STANDARD(1),
        ADVANCED(2);

        public int value;

        VersionSDKEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DocumentTypeEnum {
        IDENTITY_CARD(1),
        PASSPORT(2),
        MILITARY_CARD(3),
        DRIVER_LICENSE(4);

        public int value;

        DocumentTypeEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The values run -1, 0, 2, 4, 6 and differ from ordinal(); for example PORTRAIT has ordinal 3
     * but value 4, so compare with getValue() rather than by position.
     */
    public enum UIFragmentEnum {
        INIT(-1),
        FRONT(0),
        REAR(2),
        PORTRAIT(4),
        RESULT(6);

        public int value;

        UIFragmentEnum(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * CMT_CCCD covers both kinds with one code, 0, while TypeIdCardEnum gives CMT 0 and CCCD 1
     * separately.
     */
    public enum TypeIdentity {
        CMT_CCCD(0),
        CCGC(1);

        public int value;

        TypeIdentity(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * This is the int form of a yes/no choice: NO is 0 and YES is 1.
     */
    public enum ActiveQRCode {
        NO(0),
        YES(1);

        public int value;
        ActiveQRCode(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
