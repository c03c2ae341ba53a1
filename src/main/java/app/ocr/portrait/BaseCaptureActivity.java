/*
 * Shared start of the capture activities. onCreate first copies the launch Intent's extras into
 * the static AppConfig, IdgApiClient.baseUrl and ApiUrls, then records whether Camera2 is usable,
 * then lets the subclass set its layout and views. Because those targets are static, settings
 * outlive the activity and carry over to later launches in the same process unless overwritten.
 * The screen fields are slots that subclasses fill and switch between; this class itself touches
 * only loadingFragment, which showLoading and hideLoading add over, and remove from, the whole
 * content area.
 */
package app.ocr.portrait;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import app.config.ApiUrls;
import app.config.AppConfig;
import app.face.capture.CameraFragment;
import app.face.capture.Face3DCameraFragment;
import app.face.capture.GuideVideoFragment;
import app.face.capture.HelpVideoFragment;
import app.face.capture.LoadingFragment;
import app.face.capture.OvalGuideFragment;
import app.face.capture.PortraitOvalFragment;
import app.idg.remote.IdgApiClient;
import ekyc.ui.Camera2Fragment;
import ekyc.ui.CameraCaptureFragment;
import ekyc.ui.EkycValidationFragment;
import ekyc.ui.FrontCaptureFragment;
import ekyc.ui.HelpCardFragment;
import ekyc.ui.HelpPortraitFragment;
import ekyc.ui.PortraitCaptureFragment;
import ekyc.ui.QrScanFragment;
import ekyc.ui.RearCardFragment;
import ekyc.ui.ResultFragment;
import ekyc.ui.ResultFragment2;
import ekyc.ui.ResultFragment3;
import ekyc.ui.SelectDocumentFragment;

import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.SDKEnum;

/**
 * Base of the capture activities: reads the launching app's extras into AppConfig and the service
 * URLs, holds the screens a flow switches between (each activity makes the ones it uses) and shows
 * a loading indicator over them.
 */
public abstract class BaseCaptureActivity extends AppCompatActivity {
    /**
     * Card crop of the last capture as fractions of the picture height (above, below), sent as
     * crop_param.
     */
    public static double[] cropParam = new double[2];
    /**
     * Card frame of the last capture in screen pixels: width, height, top, bottom.
     */
    public static int[] cardFrame = new int[4];

    /**
     * These slots stay null until a subclass creates the screens it uses; nothing in this class
     * reads them.
     */
    public SelectDocumentFragment selectDocumentFragment;
    public HelpCardFragment helpCardFragment;
    public QrScanFragment qrScanFragment;
    public FrontCaptureFragment frontCaptureFragment;
    public RearCardFragment rearCardFragment;
    public HelpPortraitFragment helpPortraitFragment;
    public HelpVideoFragment helpVideoFragment;
    public PortraitCaptureFragment portraitCaptureFragment;
    public PortraitOvalFragment portraitOvalFragment;
    public ResultFragment resultFragment;
    public ResultFragment2 resultFragment2;
    public EkycValidationFragment ekycValidationFragment;
    public ResultFragment3 resultFragment3;
    public OvalGuideFragment ovalGuideFragment;
    public GuideVideoFragment guideVideoFragment;
    /** The card camera: Camera2Fragment where Camera2 is used, CameraCaptureFragment otherwise. */
    public Camera2Fragment camera2Fragment;
    public CameraCaptureFragment cameraCaptureFragment;
    /** The face camera: CameraFragment where Camera2 is used, Face3DCameraFragment otherwise. */
    public CameraFragment cameraFragment;
    public Face3DCameraFragment face3DCameraFragment;
    /** The wait shown over the screens by showLoading; made on first use unless a subclass made it. */
    public LoadingFragment loadingFragment;
    /**
     * Read and written only inside the UI-thread runnable, so repeated showLoading calls add the
     * fragment only once.
     */
    private boolean loadingShown;

    /**
     * Called from onCreate after the extras are read and the camera choice is made, so the layout
     * choice may depend on AppConfig.
     */
    public abstract int getLayoutId();

    /**
     * Runs right after setContentView, so the layout's views exist and AppConfig already holds
     * this launch's settings.
     */
    public abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first, so everything after them, including the subclass's setupViews,
        // sees this launch's settings.
        readExtras(getIntent());
        // Stored before setupViews, so ViewUtils.supportsCamera2 answers for this device when the
        // subclass picks its camera fragments.
        AppConfig.cameraApi = hasCamera2() ? SDKEnum.CameraEnum.CAMERA2.getValue() : SDKEnum.CameraEnum.CAMERA1.getValue();
        setContentView(getLayoutId());
        setupViews();
    }

    /**
     * Copies the launching app's settings (KeyIntentConstants) into AppConfig; a missing extra
     * keeps the current value. The services' token headers take ACCESS_TOKEN, TOKEN_ID and
     * TOKEN_KEY, and the device is named as the platform plus ANDROID_ID.
     */
    public final void readExtras(Intent intent) {
        // Each string extra goes through stringExtra, so null or "" keeps the old value. Int and
        // boolean extras use the old value as their default, so only extras that are present
        // change anything. An extra put with another type, such as VERSION_SDK as the string "1",
        // is read as absent by the Bundle, and the old value stays.
        AppConfig.tokenKey = stringExtra(intent, KeyIntentConstants.ACCESS_TOKEN, AppConfig.tokenKey);
        AppConfig.authorization = stringExtra(intent, KeyIntentConstants.TOKEN_ID, AppConfig.authorization);
        AppConfig.macAddress = stringExtra(intent, KeyIntentConstants.TOKEN_KEY, AppConfig.macAddress);
        // Not taken from the Intent: it is rebuilt on every launch by joining platform and the
        // device's ANDROID_ID with a hyphen.
        AppConfig.tokenId = AppConfig.platform + "-" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppConfig.customerCode = stringExtra(intent, KeyIntentConstants.CHALLENGE_CODE, AppConfig.customerCode);
        AppConfig.documentType = intent.getIntExtra(KeyIntentConstants.DOCUMENT_TYPE, AppConfig.documentType);
        AppConfig.cardIdType = stringExtra(intent, KeyIntentConstants.ID_TYPE, AppConfig.cardIdType);
        AppConfig.typeIdentity = intent.getIntExtra(KeyIntentConstants.TYPE_IDENTITY, AppConfig.typeIdentity);
        // hasExtra guards this one because the boolean is turned into YES or NO. Without the
        // guard, an absent extra would force NO over an earlier setting.
        if (intent.hasExtra(KeyIntentConstants.ENABLE_SCAN_QR_CCGC)) {
            AppConfig.activeQrCode = intent.getBooleanExtra(KeyIntentConstants.ENABLE_SCAN_QR_CCGC, false)
                    ? SDKEnum.ActiveQRCode.YES.getValue() : SDKEnum.ActiveQRCode.NO.getValue();
        }
        AppConfig.debugMode = intent.getBooleanExtra(KeyIntentConstants.SELECT_DOCUMENT, AppConfig.debugMode);
        AppConfig.apiUnit = stringExtra(intent, KeyIntentConstants.TITLE_SELECT, AppConfig.apiUnit);
        AppConfig.apiVersion = stringExtra(intent, KeyIntentConstants.SUBTITLE_SELECT, AppConfig.apiVersion);
        AppConfig.enableLog = intent.getBooleanExtra(KeyIntentConstants.SHOW_DIALOG_SUPPORT, AppConfig.enableLog);
        AppConfig.skipLiveness = intent.getBooleanExtra(KeyIntentConstants.SHOW_SWITCH, AppConfig.skipLiveness);
        AppConfig.sdkVersion = intent.getIntExtra(KeyIntentConstants.VERSION_SDK, AppConfig.sdkVersion);
        AppConfig.autoCapture = intent.getBooleanExtra(KeyIntentConstants.SHOW_RESULT, AppConfig.autoCapture);
        AppConfig.saveImage = intent.getBooleanExtra(KeyIntentConstants.SHOW_VALIDATION, AppConfig.saveImage);
        AppConfig.checkLiveness = intent.getBooleanExtra(KeyIntentConstants.CALL_ADD_FACE, AppConfig.checkLiveness);
        AppConfig.title = stringExtra(intent, KeyIntentConstants.ADD_FACE_TITLE, AppConfig.title);
        AppConfig.languageCode = stringExtra(intent, KeyIntentConstants.LANGUAGE, AppConfig.languageCode);
        AppConfig.checkLivenessStandard = intent.getBooleanExtra(KeyIntentConstants.LIVENESS_STANDARD, AppConfig.checkLivenessStandard);
        AppConfig.checkLivenessAdvanced = intent.getBooleanExtra(KeyIntentConstants.LIVENESS_ADVANCED, AppConfig.checkLivenessAdvanced);
        AppConfig.showGuide = intent.getBooleanExtra(KeyIntentConstants.LIVENESS_FACE, AppConfig.showGuide);
        AppConfig.isProcessing = intent.getBooleanExtra(KeyIntentConstants.CHECK_MASKED_FACE, AppConfig.isProcessing);
        AppConfig.useAutoFocus = intent.getBooleanExtra(KeyIntentConstants.CHECK_LIVENESS_CARD, AppConfig.useAutoFocus);
        AppConfig.cameraType = intent.getIntExtra(KeyIntentConstants.CAMERA_FOR_PORTRAIT, AppConfig.cameraType);
        // Points the services at another base address, such as a server on loopback; like the
        // others, an empty value leaves the previous base URL.
        IdgApiClient.baseUrl = stringExtra(intent, KeyIntentConstants.CHANGE_BASE_URL, IdgApiClient.baseUrl);
        // The ApiUrls below are filled whether or not USE_DIFFERENT_SERVER is on, and each one
        // given replaces its previous full URL.
        AppConfig.isMirrored = intent.getBooleanExtra(KeyIntentConstants.USE_DIFFERENT_SERVER, AppConfig.isMirrored);
        ApiUrls.addFileUrl = stringExtra(intent, KeyIntentConstants.URL_UPLOAD_IMAGE, ApiUrls.addFileUrl);
        ApiUrls.ocrIdUrl = stringExtra(intent, KeyIntentConstants.URL_OCR, ApiUrls.ocrIdUrl);
        ApiUrls.ocrFrontUrl = stringExtra(intent, KeyIntentConstants.URL_OCR_FRONT, ApiUrls.ocrFrontUrl);
        ApiUrls.compareUrl = stringExtra(intent, KeyIntentConstants.URL_COMPARE, ApiUrls.compareUrl);
        ApiUrls.livenessUrl = stringExtra(intent, KeyIntentConstants.URL_LIVENESS, ApiUrls.livenessUrl);
        ApiUrls.addFaceUrl = stringExtra(intent, KeyIntentConstants.URL_ADD_FACE, ApiUrls.addFaceUrl);
        ApiUrls.maskUrl = stringExtra(intent, KeyIntentConstants.URL_CHECK_MASKED_FACE, ApiUrls.maskUrl);
        ApiUrls.cardLivenessUrl = stringExtra(intent, KeyIntentConstants.URL_LIVENESS_CARD, ApiUrls.cardLivenessUrl);
        ApiUrls.verifyUrl = stringExtra(intent, KeyIntentConstants.URL_VERIFY_FACE, ApiUrls.verifyUrl);
    }

    private static String stringExtra(Intent intent, String key, String current) {
        // getStringExtra returns null both when the key is missing and when the value is not a
        // String, so both cases keep current.
        String value = intent.getStringExtra(key);
        return value == null || value.isEmpty() ? current : value;
    }

    /**
     * Camera2 is used only when a camera reports more than legacy Camera2 support.
     */
    private boolean hasCamera2() {
        try {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // The first camera at any level above LEGACY decides true. For example, levels LEGACY
            // then FULL give true, and a device with no cameras gives false.
            for (String id : manager.getCameraIdList()) {
                // A camera that does not report its level is skipped and counts neither way.
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) return true;
            }
        } catch (Exception e) {
            // Any failure, such as a CameraAccessException or a missing camera service, stops the
            // scan and gives false even if a later camera would qualify.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callers may be on any thread; LoadingFragment is added over the screens, or removed, on the
     * UI thread.
     */
    public void showLoading() {
        setLoadingShown(true);
    }

    public void hideLoading() {
        setLoadingShown(false);
    }

    private void setLoadingShown(final boolean shown) {
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise, so calls from one worker thread apply in the order they were made.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing twice, or hiding when nothing is shown, does nothing. Once the activity
                // is finishing, no transaction is made and loadingShown keeps its old value.
                if (shown == loadingShown || isFinishing()) return;
                loadingShown = shown;
                // One LoadingFragment is reused across every show and hide; a subclass may have
                // set it beforehand.
                if (loadingFragment == null) loadingFragment = LoadingFragment.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // android.R.id.content is the activity's root content view, so the fragment draws
                // over whatever the subclass's layout shows.
                if (shown) transaction.add(android.R.id.content, loadingFragment, "LoadingFragment");
                else transaction.remove(loadingFragment);
                // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                // throws after onSaveInstanceState. The transaction still runs later,
                // asynchronously, while loadingShown has already changed.
                transaction.commitAllowingStateLoss();
            }
        });
    }
}
