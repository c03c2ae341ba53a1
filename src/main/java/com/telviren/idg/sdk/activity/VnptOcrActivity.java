/*
 * Runs a document-capture flow on Android. It asks for camera access, builds the capture, guide,
 * QR and result fragments, and swaps them into the UI container as the user moves through the
 * steps. Each captured side is copied, then handed to a single background thread. On that thread
 * the upload, the optional card-liveness check and the info extraction run one after another in
 * the order they were posted. Results are kept in the public fields that these tasks share.
 * `finishWithResult` packs those fields into the returned Intent. `setupViews` must run before any
 * capture callback, because the callbacks post to the worker it creates.
 */
package com.telviren.idg.sdk.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import app.face3d.image.ImageUtils;
import app.idg.remote.IdgApiClient;
import app.config.AppConfig;
import app.config.DialogUtils;
import app.config.ViewUtils;
import app.ocr.portrait.BaseCaptureActivity;
import app.ocr.portrait.DriverLicenseResultToken;
import app.ocr.portrait.LivenessOcrResultToken;
import app.ocr.portrait.OcrIdentityCardTypeToken;
import app.ocr.portrait.OcrLivenessTypeToken;
import app.ocr.portrait.PassportResultToken;
import ekyc.ui.BaseCaptureFragment;
import ekyc.ui.CameraCaptureFragment;
import ekyc.ui.Camera2Fragment;
import ekyc.ui.SelectDocumentFragment;
import ekyc.ui.FrontCaptureFragment;
import ekyc.ui.HelpCardFragment;
import ekyc.ui.QrScanFragment;
import ekyc.ui.RearCardFragment;
import ekyc.ui.ResultFragment2;

import com.google.gson.Gson;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.DriverLicense;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.Passport;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

import one.credify.sdk.R;

import org.json.JSONException;

/**
 * Fragment callbacks for document choice, front and rear capture, the guide, the QR scan and the
 * result screen all land here, so this activity alone decides which screen comes next.
 */
public class VnptOcrActivity extends BaseCaptureActivity
        implements SelectDocumentFragment.SelectListener,
        FrontCaptureFragment.CaptureCallback,
        RearCardFragment.CaptureCallback,
        ResultFragment2.ResultListener,
        HelpCardFragment.UnderstandListener,
        QrScanFragment.QrResultListener {

    /**
     * Holds only the camera permission. `permissions[0]` is checked in `setupViews` and
     * `requestCameraPermission`, and the whole array is sent with request code 20190, the code
     * that `onRequestPermissionsResult` matches.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Filled in `setupFragments`; `showFragment` also gets it if it is still null, so it can run
     * before setup.
     */
    public FragmentManager fragmentManager;
    /**
     * Used only for the single initial transaction in `setupFragments`; later screen changes each
     * open their own transaction in `showFragment`.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * These start as empty strings, so `finishWithResult` puts "" rather than null in the Intent
     * when a network call never returned. Worker tasks write them, and later worker tasks read
     * them in post order.
     */
    public String infoResult = "", frontHash = "", rearHash = "", livenessFrontResult = "",
            livenessRearResult = "";
    /**
     * These are private ARGB_8888 copies. The callbacks recycle the bitmaps they receive, so only
     * these copies outlive a capture callback.
     */
    public Bitmap frontImage, rearImage;
    /**
     * Once a worker task catches an InterruptedIOException, `networkTimeout` is set, and later
     * tasks skip their network calls. `finishWithResult` reports it and clears it. `cameraPending`
     * makes the next `showFragment` add the camera fragment once.
     */
    public boolean frontReady, rearReady, networkTimeout = false, resultsReady = false, cameraPending = false;
    /**
     * A single worker thread, so the upload, liveness and extraction tasks never overlap and
     * always run in the order they are posted.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;

    /**
     * This layout must contain the `uiContainer` and `cameraContainer` ids that every fragment
     * transaction in this class targets.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_vnpt_identity;
    }

    @Override
    public void setupViews() {
        // Setup goes on whether or not the permission is granted. A denial is handled later, when
        // `onRequestPermissionsResult` answers request 20190.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
        setupFragments();
        // This runs before any capture callback can post an upload. It also resets the static
        // liveness flag for this session.
        IdgApiClient.clearImages();
        AppConfig.checkLiveness = false;
        if (AppConfig.documentType != SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                && AppConfig.documentType != SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
        }
        // The worker is created after the fragments are set up. A capture callback that fires
        // before this point would hit a null `workerHandler`.
        workerThread = new HandlerThread("OkHttpBackground");
        workerThread.start();
        // The Handler is bound to the worker's Looper, so every posted Runnable runs off the main
        // thread.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Stops the worker before the activity goes away. On API levels below 18, quitSafely is not
     * available, so quit is used instead.
     */
    @Override
    public void onDestroy() {
        if (workerThread != null) {
            // Drops every queued task, so an upload or extraction that has not started never runs
            // against a destroyed activity.
            workerHandler.removeCallbacksAndMessages(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                workerThread.quitSafely();
            } else {
                workerThread.quit();
            }
            try {
                // The queued tasks are dropped above; this waits only for the one under way.
                workerThread.join();
                // The fields are cleared only after the join returns. If the join is interrupted,
                // the stopped thread stays referenced.
                workerThread = null;
                workerHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    // Called when the front side of the document has been captured
    @Override
    public void onCapture(Bitmap cropped, Bitmap original) {

        if (ViewUtils.areBitmapsInvalid(cropped, original))
            return;
        // The `isAutoCrop` setting picks between the cropped region and the full frame. The
        // immutable copy is taken before both inputs are recycled below.
        if (AppConfig.isAutoCrop)
            this.frontImage = cropped.copy(Bitmap.Config.ARGB_8888, false);
        else
            this.frontImage = original.copy(Bitmap.Config.ARGB_8888, false);
        // Both inputs are recycled here, so the calling fragment must not reuse them after this
        // callback.
        cropped.recycle();
        original.recycle();

        // Upload front image every time
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                VnptOcrActivity activity = VnptOcrActivity.this;
                try {
                    // The hash returned here is what `checkFrontLiveness` sends next and what
                    // `finishWithResult` returns as HASH_FRONT. This upload does not check
                    // `networkTimeout` first.
                    frontHash = IdgApiClient.uploadFrontImage(activity.getApplicationContext(), frontImage);
                } catch (InterruptedIOException ie) {
                    // A timeout sets the shared flag, which makes the liveness and extraction
                    // tasks queued behind this one skip their network calls.
                    networkTimeout = true;
                    ie.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Capture front liveness if necessary
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // This task is queued after the upload on the same thread, so `frontHash` already
                // holds the upload's result, or its earlier value if the upload failed. With auto
                // focus off, no liveness call is made.
                if (AppConfig.useAutoFocus)
                    checkFrontLiveness(VnptOcrActivity.this);
                else
                    frontReady = true;
            }
        });

        // Identity and military cards have two sides, so the rear capture screen follows. Passport
        // and driver licence have one side, so extraction starts at once.
        if ((AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())) {
            showFragment(this.rearCardFragment);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            // The loading view is shown on the main thread, while the extraction waits on the
            // worker behind the upload and liveness tasks.
            showLoading();
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    parseDocumentResult(VnptOcrActivity.this);
                }
            });
            // This is posted last, so it starts only after `parseDocumentResult` has set
            // `infoResult` and `resultsReady`.
            workerHandler.post(new OcrPreviewStartRunnable(this));
        }
    }

    @Override
    public void onRearCaptured(Bitmap cropped, Bitmap original) {

        if (ViewUtils.areBitmapsInvalid(cropped, original))
            return;
        if (AppConfig.isAutoCrop)
            this.rearImage = cropped.copy(Bitmap.Config.ARGB_8888, false);
        else
            this.rearImage = original.copy(Bitmap.Config.ARGB_8888, false);
        cropped.recycle();
        original.recycle();
        // Loading is shown at once, because the rear side is the last capture for two-sided
        // documents.
        showLoading();

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                VnptOcrActivity activity = VnptOcrActivity.this;
                try {
                    // After a timeout the rear upload is skipped, and `rearHash` stays empty.
                    // `finishWithResult` then leaves out HASH_REAR.
                    if (!networkTimeout)
                        rearHash = IdgApiClient.uploadRearImage(activity.getApplicationContext(), rearImage);
                } catch (InterruptedIOException ie) {
                    networkTimeout = true;
                    ie.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the rear upload, so `checkRearLiveness` reads the `rearHash`
                // that upload just stored.
                if (AppConfig.useAutoFocus)
                    checkRearLiveness(VnptOcrActivity.this);
                else
                    rearReady = true;
            }
        });

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Extraction runs only after both sides' upload and liveness tasks have finished,
                // since all of them share one queue.
                parseDocumentResult(VnptOcrActivity.this);
            }
        });
        // This is posted after the extraction task, so it sees the final `infoResult`.
        workerHandler.post(new OcrStartRunnable(this));
    }

    @Override
    public void onExit() {
        finishWithResult();
    }

    @Override
    public void onSelected(int documentType) {
        int layoutID = R.drawable.guide_cmt;
        if (documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                layoutID = R.drawable.guide_cmt;
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())
                    layoutID = R.drawable.guide_ccgc;
                if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue())
                    layoutID = R.drawable.guide_ccgc_qr;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                layoutID = R.drawable.guide_cmt_en;
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())
                    layoutID = R.drawable.guide_ccgc_en;
                if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue())
                    layoutID = R.drawable.guide_ccgc_qr_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.PASSPORT.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                layoutID = R.drawable.guide_hochieu;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                layoutID = R.drawable.guide_hochieu_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                layoutID = R.drawable.guide_military;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                layoutID = R.drawable.guide_military_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                layoutID = R.drawable.guide_bang_lai_xe;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                layoutID = R.drawable.guide_bang_lai_xe_en;
            }
        }

        // Stores the new guide in helpCardFragment, replacing the one built by setupGuide, and shows
        // it in the UI container.
        HelpCardFragment helpFragment = HelpCardFragment.newInstance(layoutID);
        // The field is replaced, so later code that uses `helpCardFragment` gets this guide.
        helpCardFragment = helpFragment;
        helpFragment.listener = this;
        showFragment(helpCardFragment);

        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
        }
    }

    @Override
    public void onBackPressed() {
        if (BaseCaptureFragment.uiState == SDKEnum.UIFragmentEnum.RESULT.getValue()) {
            finishWithResult();
        } else {
            AlertDialog.Builder builder;
            // Tablets build the dialog with the Material alert theme; phones use the default
            // theme.
            if (ViewUtils.isTablet())
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            else
                builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ekyc_notice_from_contest)
                    .setMessage(R.string.back_pressed_guide_msg)
                    .setPositiveButton(R.string.back_pressed_guide_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming leaves through `finish()` alone, without going through
                            // `finishWithResult`.
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.back_pressed_guide_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 20190 is the request code passed to `requestPermissions` in this class, so other request
        // codes are ignored here.
        if (requestCode == 20190) {
            Map<String, Integer> perms = new HashMap<>();
            int denyCount = 0;

            // Collect denied permissions
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[i], grantResults[i]);
                    denyCount++;
                }
            }

            // Only the first denied entry gets a dialog, because of the break below. HashMap
            // iteration order is not defined, but with only the camera requested there is just one
            // entry.
            if (denyCount != 0) {
                for (Map.Entry<String, Integer> entry : perms.entrySet()) {
                    final String permission = entry.getKey();
                    // If the rationale flag is true, the user can still be asked, so the dialog
                    // offers a retry. If it is false after a denial, only the system settings can
                    // grant the permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        DialogUtils.showConfirmDialog(this,
                                getResources().getString(R.string.title_request_permission),
                                getResources().getString(R.string.request_permission),
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public void onPositive() {
                                        // This re-asks with the same request code, so the answer
                                        // comes back through this method again.
                                        ActivityCompat.requestPermissions(VnptOcrActivity.this, permissions, 20190);
                                    }

                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }
                                });
                    } else {
                        // Never ask again checked
                        DialogUtils.showConfirmDialog(this,
                                getResources().getString(R.string.title_request_permission),
                                getResources().getString(R.string.request_permission_denied),
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public void onPositive() {
                                        // Opens this app's details page in system settings, then
                                        // finishes. Coming back from settings does not resume this
                                        // flow.
                                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(myAppSettings);
                                        finish();
                                    }

                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }
                                });
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onUnderstand() {
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                && AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()
                && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            showFragment(this.qrScanFragment);
        } else {
            cameraPending = true;
            showFragment(this.frontCaptureFragment);
        }
    }

    @Override
    public void onDialogAccepted() {
        cameraPending = true;
        showFragment(this.frontCaptureFragment);
    }

    /**
     * Creates every screen fragment and wires its listener before any is shown, so later
     * `showFragment` calls can swap them freely. It then adds the first screen in one transaction.
     */
    public final void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        selectDocumentFragment = SelectDocumentFragment.newInstance();
        selectDocumentFragment.listener = this;
        frontCaptureFragment = FrontCaptureFragment.newInstance();
        frontCaptureFragment.callback = this;
        rearCardFragment = RearCardFragment.newInstance();
        rearCardFragment.callback = this;
        resultFragment2 = ResultFragment2.newInstance();
        resultFragment2.listener = this;

        qrScanFragment = QrScanFragment.newInstance();
        qrScanFragment.resultListener = this;

        // Build the guide fragment for the current document type
        setupGuide();

        // Only one camera fragment is built, chosen by device type. `showFragment` and the
        // transaction below use the same tablet check, so they pick the same one.
        if (ViewUtils.isTablet()) {
            camera2Fragment = new Camera2Fragment();
        } else {
            cameraCaptureFragment = new CameraCaptureFragment();
        }
        // In debug mode the document picker comes first, with no camera. With logging on, the
        // guide comes first and the camera is added later through `cameraPending`. Otherwise the
        // initial screen follows the configured document type.
        if (!AppConfig.debugMode) {
            if (AppConfig.enableLog) {
                fragmentTransaction.add(R.id.uiContainer, helpCardFragment, "UIFragment");
            } else {
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    // A CCGC identity card with QR active starts on the QR scan; any other
                    // identity card starts on the camera plus front capture.
                    if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue() && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())
                        fragmentTransaction.add(R.id.uiContainer, qrScanFragment, "UIFragment");
                    else {
                        if (!ViewUtils.isTablet()) {
                            fragmentTransaction.add(R.id.cameraContainer, cameraCaptureFragment, "CameraFragment");
                        } else {
                            fragmentTransaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
                        }
                        fragmentTransaction.add(R.id.uiContainer, frontCaptureFragment, "UIFragment");
                    }
                } else {
                    if (!ViewUtils.isTablet()) {
                        fragmentTransaction.add(R.id.cameraContainer, cameraCaptureFragment, "CameraFragment");
                    } else {
                        fragmentTransaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
                    }
                    fragmentTransaction.add(R.id.uiContainer, frontCaptureFragment, "UIFragment");
                }
            }
        } else {
            // The picker is added without the "UIFragment" tag that `showFragment` looks up.
            fragmentTransaction.add(R.id.uiContainer, selectDocumentFragment);
        }

        // `commitAllowingStateLoss` lets the commit go through even after the activity state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds the guide for the type already in `AppConfig`, using the same image choice as
     * `onSelected`, and stores it without showing it. In debug mode no type has been chosen yet,
     * so the default image is used.
     */
    public final void setupGuide() {

        int layoutID = R.drawable.guide_cmt;

        if (!AppConfig.debugMode) {
            switch (AppConfig.documentType) {
                case 1: // ID
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        layoutID = R.drawable.guide_cmt;
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())
                            layoutID = R.drawable.guide_ccgc;
                        if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue())
                            layoutID = R.drawable.guide_ccgc_qr;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        layoutID = R.drawable.guide_cmt_en;
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())
                            layoutID = R.drawable.guide_ccgc_en;
                        if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue())
                            layoutID = R.drawable.guide_ccgc_qr_en;
                    }
                    break;
                case 2: // Passport
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        layoutID = R.drawable.guide_hochieu;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        layoutID = R.drawable.guide_hochieu_en;
                    }
                    break;
                case 3: // Military ID
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        layoutID = R.drawable.guide_military;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        layoutID = R.drawable.guide_military_en;
                    }
                    break;
                case 4: // Driver Licence
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        layoutID = R.drawable.guide_bang_lai_xe;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        layoutID = R.drawable.guide_bang_lai_xe_en;
                    }
                    break;
            }
        }

        HelpCardFragment helpFragment = HelpCardFragment.newInstance(layoutID);
        helpCardFragment = helpFragment;
        helpFragment.listener = this;
    }

    /**
     * When a rationale should be shown, the user is asked through a dialog first, and declining
     * finishes the activity. Otherwise the system prompt appears at once. Both paths use request
     * code 20190.
     */
    public final void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            DialogUtils.showConfirmDialog(this,
                    getResources().getString(R.string.title_request_permission),
                    getResources().getString(R.string.request_permission),
                    new DialogUtils.DialogListener() {
                        @Override
                        public void onPositive() {
                            ActivityCompat.requestPermissions(VnptOcrActivity.this, permissions, 20190);
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(this, permissions, 20190);
        }
    }

    /**
     * Puts the given fragment in the UI container. If a fragment tagged "UIFragment" is present it
     * is replaced; otherwise the new one is added. For example, after the guide's `onUnderstand`,
     * the help card is replaced by front capture, and the camera fragment is added in the same
     * commit.
     */
    public final void showFragment(BaseCaptureFragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Check to enable or not enable Camera container
        Fragment containerFragment = fragmentManager.findFragmentByTag("UIFragment");
        // `cameraPending` is cleared right after the add, so the camera fragment is added only
        // once even though `showFragment` is called again for later screens.
        if (cameraPending) {
            if (ViewUtils.isTablet()) {
                transaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
            } else {
                transaction.add(R.id.cameraContainer, cameraCaptureFragment, "CameraFragment");
            }

            cameraPending = false;
        }

        if (containerFragment != null) {
            transaction.replace(R.id.uiContainer, fragment, "UIFragment");
        } else {
            transaction.add(R.id.uiContainer, fragment, "UIFragment");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Packs the collected fields into the result Intent and finishes. Empty strings are passed
     * through for any call that never returned.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("INFO_RESULT", infoResult);
        // A missing connection takes precedence over a timeout. The timeout flag is cleared only
        // when it is the problem reported.
        if (!ViewUtils.isNetworkAvailable(this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        } else if (networkTimeout) {
            intent.putExtra("NETWORK_PROBLEM", "timeout");
            networkTimeout = false;
        }
        intent.putExtra("LIVENESS_CARD_FRONT_RESULT", livenessFrontResult);
        intent.putExtra("LIVENESS_CARD_REAR_RESULT", livenessRearResult);
        // The front path and hash are added only when a valid front copy exists. The path comes
        // from `ImageUtils` under the name "front_preview".
        if (!ViewUtils.isBitmapInvalid(frontImage)) {
            intent.putExtra("FRONT_IMAGE", ImageUtils.getImagePath(this.getApplicationContext(), "front_preview"));
            intent.putExtra("HASH_FRONT", frontHash);
        }
        // A rear image is expected only for two-sided document types; for other types it is never
        // added.
        if ((AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())) {
            if (!ViewUtils.isBitmapInvalid(rearImage)) {
                intent.putExtra("REAR_IMAGE", ImageUtils.getImagePath(this.getApplicationContext(), "rear_preview"));
            }
        }
        if ((AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())
                && !ViewUtils.isEmpty(rearHash)) {
            intent.putExtra("HASH_REAR", rearHash);
        }
        intent.putExtra("DOCUMENT_TYPE", AppConfig.documentType);
        // A non-empty `AppConfig.lastImagePath` is passed back under the QR_CODE_RESULT key.
        if (!ViewUtils.isEmpty(AppConfig.lastImagePath))
            intent.putExtra("QR_CODE_RESULT", AppConfig.lastImagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs on the worker after the front upload and sends `frontHash` for a card liveness check.
     * The raw JSON reply is kept in `livenessFrontResult` for `finishWithResult`.
     */
    public static void checkFrontLiveness(VnptOcrActivity activity) {
        try {
            if (!activity.networkTimeout)
                activity.livenessFrontResult = IdgApiClient.checkCardLiveness(activity.frontHash);
        } catch (InterruptedIOException e1) {
            activity.networkTimeout = true;
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            // The finally block parses whatever string the field holds, including an earlier value
            // when the call threw or was skipped.
            if (!ViewUtils.isEmpty(activity.livenessFrontResult)) {
                BaseResultResponse resultBaseResultResponse = new Gson().fromJson(
                        activity.livenessFrontResult,
                        new LivenessOcrResultToken(activity).getType());
                if (resultBaseResultResponse != null
                        && resultBaseResultResponse.getMessage() != null
                        && resultBaseResultResponse.getMessage().equals("IDG-00000000")
                        && ((LivenessResult) resultBaseResultResponse.getObject()).getLiveness() != null
                        && ((LivenessResult) resultBaseResultResponse.getObject()).getLiveness().equals("success")) {
                }
            }
        }
    }

    /**
     * This mirrors `checkFrontLiveness` for the rear side: it uses `rearHash`, stores into
     * `livenessRearResult`, and parses with `OcrLivenessTypeToken`.
     */
    public static void checkRearLiveness(VnptOcrActivity activity) {
        try {
            if (!activity.networkTimeout)
                activity.livenessRearResult = IdgApiClient.checkCardLiveness(activity.rearHash);
        } catch (InterruptedIOException e1) {
            activity.networkTimeout = true;
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            if (!ViewUtils.isEmpty(activity.livenessRearResult)) {
                BaseResultResponse resultBaseResultResponse = new Gson().fromJson(
                        activity.livenessRearResult,
                        new OcrLivenessTypeToken(activity).getType());
                if (resultBaseResultResponse != null
                        && resultBaseResultResponse.getMessage() != null
                        && resultBaseResultResponse.getMessage().equals("IDG-00000000")
                        && ((LivenessResult) resultBaseResultResponse.getObject()).getLiveness() != null
                        && ((LivenessResult) resultBaseResultResponse.getObject()).getLiveness().equals("success")) {
                }
            }
        }
    }

    /**
     * Runs on the worker after the uploads, stores the raw extraction JSON in `infoResult`, and
     * parses it with the type token for the current document type. Parse errors are caught inside
     * each branch, so `resultsReady` is still set.
     */
    public static void parseDocumentResult(VnptOcrActivity activity) {
        try {
            // After a timeout, no request is made, and the existing `infoResult`, "" when never
            // filled, is parsed instead.
            if (!activity.networkTimeout)
                activity.infoResult = IdgApiClient.extractInfo();
            Gson gson = new Gson();
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                    || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                try {
                BaseResultResponse<IdentityCard> idResponse = gson.fromJson(
                        activity.infoResult,
                        new OcrIdentityCardTypeToken(activity).getType());
                if (idResponse != null && idResponse.getMessage() != null) {
                    // Process ID card here
                    if (idResponse.getObject() != null && idResponse.getMessage().equals("IDG-00000000")) {
                        String msg = null;
                        if (idResponse.getObject().getWarning_msg() != null) {
                            // Only the first warning is read. An empty list throws here, and the
                            // surrounding catch absorbs it.
                            msg = idResponse.getObject().getWarning_msg().get(0);
                        }
                        boolean isEmpty = true;
                        if (msg != null)
                            isEmpty = msg.isEmpty();
                        String placeOfIssue = idResponse.getObject().getIssuePlace();
                        String subEthnic = idResponse.getObject().getOriginLocation();
                        String subReligion = idResponse.getObject().getRecentLocation();
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //If passport
            else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                try {
                    BaseResultResponse<Passport> passportResponse = gson.fromJson(
                            activity.infoResult,
                            new PassportResultToken(activity).getType());
                    if (passportResponse != null && passportResponse.getMessage() != null) {
                        if (passportResponse.getObject() != null && passportResponse.getMessage().equals("IDG-00000000")) {
                            String msg = null;
                            if (passportResponse.getObject().getWarning_msg() != null)
                                msg = passportResponse.getObject().getWarning_msg().get(0);
                            boolean isEmpty = true;
                            if (msg != null)
                                isEmpty = msg.isEmpty();
                            String birthLocation = passportResponse.getObject().getBirth_place();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }// If Driver license
            else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                try {
                    BaseResultResponse<DriverLicense> driverLicenseResponse = gson.fromJson(
                            activity.infoResult,
                            new DriverLicenseResultToken(activity).getType());
                    if (driverLicenseResponse != null && driverLicenseResponse.getMessage() != null) {
                        if (driverLicenseResponse.getObject() != null && driverLicenseResponse.getMessage().equals("IDG-00000000")) {
                            String msg = null;
                            if (driverLicenseResponse.getObject().getWarning_msg() != null)
                                msg = driverLicenseResponse.getObject().getWarning_msg().get(0);
                            boolean isEmpty = true;
                            if (msg != null)
                                isEmpty = msg.isEmpty();
                            String drvNumber = driverLicenseResponse.getObject().getRecentLocation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This is reached after each branch, including types that match none. The catches
            // below also set the flag, so it is set whenever one of the caught errors ends the
            // call.
            activity.resultsReady = true;
        } catch (InterruptedIOException e1) {
            activity.networkTimeout = true;
            activity.resultsReady = true;
            e1.printStackTrace();
        } catch (JSONException e1) {
            activity.resultsReady = true;
            e1.printStackTrace();
        } catch (IOException e1) {
            activity.resultsReady = true;
            e1.printStackTrace();
        }
    }
}
