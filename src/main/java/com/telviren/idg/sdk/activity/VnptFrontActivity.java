/*
 * Runs the front-side capture step of a document check and hands the outcome back to the caller as
 * activity result extras. setupViews asks for camera permission, builds the camera and UI
 * fragments, and starts one background HandlerThread. The user may pick a document type, then sees
 * a guide card, then the capture screen. Each capture posts four tasks to that thread: upload,
 * card liveness check, front-info extraction, then a UI runnable. One looper runs the tasks one at
 * a time in post order, so later tasks can read imageHash, livenessJson and networkTimeout written
 * by earlier ones.
 */
package com.telviren.idg.sdk.activity;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import app.config.AppConfig;
import app.config.DialogUtils;
import app.config.ViewUtils;
import app.face3d.image.ImageUtils;
import app.idg.remote.IdgApiClient;
import app.ocr.portrait.BaseCaptureActivity;
import app.ocr.portrait.FrontLivenessTypeToken;
import ekyc.ui.BaseCaptureFragment;
import ekyc.ui.Camera2Fragment;
import ekyc.ui.CameraCaptureFragment;
import ekyc.ui.FrontCaptureFragment;
import ekyc.ui.HelpCardFragment;
import ekyc.ui.SelectDocumentFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class VnptFrontActivity extends BaseCaptureActivity implements FrontCaptureFragment.CaptureCallback, SelectDocumentFragment.SelectListener, HelpCardFragment.UnderstandListener {

    /**
     * Only the camera permission is requested, so requestCameraPermission and
     * onRequestPermissionsResult deal with a single entry.
     */
    public String[] permissions = {android.Manifest.permission.CAMERA};
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Raw JSON from extractFrontInfo, or the document_illegal string when the type check fails;
     * sent back as INFO_RESULT.
     */
    public String resultJson = "";
    /**
     * A private ARGB_8888 copy of the captured image, made in onCapture. It is uploaded on the
     * worker thread, and finishWithResult checks it before adding the image path.
     */
    public Bitmap frontBitmap;
    /**
     * Set by the upload task and read by the liveness task, which runs after it on the same
     * looper.
     */
    public String imageHash = "";
    /**
     * Stays empty unless the liveness call succeeds; parseLiveness parses it only when it is
     * non-empty.
     */
    public String livenessJson = "";
    /**
     * Runs all network and parsing work off the main thread; setupViews creates it and onDestroy
     * removes it.
     */
    public Handler workerHandler;
    public HandlerThread workerThread;
    /**
     * Set instead of running the liveness call when AppConfig.useAutoFocus is false.
     */
    public boolean resultPending;
    /**
     * Shared timeout flag: any worker step that catches InterruptedIOException sets it. Later
     * steps then skip their network calls, and finishWithResult reports "timeout" and clears it.
     */
    public boolean networkTimeout = false;
    /**
     * Subtype code passed to extractFrontInfo: -1 for identity card, 5 for passport, 6 for driver
     * licence and 7 for military card, as set in parseDocumentResult.
     */
    public int documentSubtype = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vnpt_identity;
    }

    @Override
    public void setupViews() {
        // The permission prompt is not awaited, so fragment setup and the worker thread start
        // whether or not permission is granted yet.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }

        setupFragments();
        // Clears images held by the API client, so this screen starts without data from an earlier
        // capture.
        IdgApiClient.clearImages();

        // One HandlerThread gives a single queue, so the posted tasks run in order and never at
        // the same time.
        workerThread = new HandlerThread("OkHttpBackground");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        if (workerThread != null) {
            // Drops tasks that have not started yet, so no upload or parse begins while the
            // activity is being torn down.
            workerHandler.removeCallbacksAndMessages(null);
            // quitSafely exists from API 18 on and lets messages that are already due finish;
            // older versions can only quit, which drops every pending message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                workerThread.quitSafely();
            } else {
                workerThread.quit();
            }
            // join blocks until the current task ends. If it is interrupted, the fields keep their
            // references and the thread is left to stop by itself.
            try {
                workerThread.join();
                workerThread = null;
                workerHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ask for confirmation before leaving the screen.
        AlertDialog.Builder builder;
        // The themed builder is used only when Camera2 is supported; the numeric theme id is
        // passed as it stands.
        if (ViewUtils.isCamera2Supported()) {
            builder = new AlertDialog.Builder(this, 16974374);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        // Choosing yes closes the screen without calling finishWithResult, so no result intent is
        // set here.
        builder.setTitle(R.string.ekyc_notice_from_contest)
                .setMessage(R.string.back_pressed_guide_msg)
                .setPositiveButton(R.string.back_pressed_guide_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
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

    /**
     * Handle event when capture front image.
     *
     * @param processedBitmap processed image.
     * @param cropedBitmap    cropped image.
     */
    @Override
    public void onCapture(Bitmap processedBitmap, Bitmap cropedBitmap) {
        // If either bitmap is invalid, the capture is ignored and no task is queued.
        if (ViewUtils.hasInvalidBitmap(processedBitmap, cropedBitmap)) {
            return;
        }
        // AppConfig.isAutoCrop chooses which bitmap is kept. copy makes an immutable ARGB_8888
        // bitmap that the fragment cannot change while the worker uploads it.
        if (AppConfig.isAutoCrop) {
            frontBitmap = processedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            frontBitmap = cropedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // The loading UI stays up until the last posted task, the UiPostRunnable, runs.
        showLoading();

        // Task 1 of 4. The upload stores the hash that task 2 sends to the liveness check. A
        // timeout here sets networkTimeout, and tasks 2 and 3 then skip their calls.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // upload front image.
                try {
                    imageHash = IdgApiClient.uploadFrontImage(getApplicationContext(), frontBitmap);
                } catch (InterruptedIOException e1) {
                    networkTimeout = true;
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // check fake document
        workerHandler.post(new Runnable() {
            // Task 2 of 4: calls the card liveness check, or only sets resultPending when
            // AppConfig.useAutoFocus is false.
            @Override
            public void run() {
                if (AppConfig.useAutoFocus) {
                    parseLiveness(VnptFrontActivity.this);
                } else {
                    resultPending = true;
                }
            }
        });

        // Task 3 of 4: checks the document type and extracts the front info; it can end the
        // activity early through finishWithResult.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                parseDocumentResult();
            }
        });
        // Posted last, so it runs only after the upload, liveness and extraction tasks above have
        // all ended.
        workerHandler.post(new UiPostRunnable(this));
    }

    /**
     * Handle the document type chosen by the user.
     *
     * @param documentType current document type for scan
     */
    @Override
    public void onSelected(int documentType) {
        // Defaults to the Vietnamese identity-card guide. It stays so when the language is empty
        // or neither Vietnamese nor English, and when the type matches no branch. In that last
        // case AppConfig.documentType is also left unchanged.
        int helpResId = R.drawable.guide_cmt;
        // Each branch stores the chosen type in AppConfig.documentType, which parseDocumentResult
        // and finishWithResult later read, and picks the guide image for the current language.
        if (documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                helpResId = R.drawable.guide_cmt;
            } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                helpResId = R.drawable.guide_cmt_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.PASSPORT.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                helpResId = R.drawable.guide_hochieu;
            } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                helpResId = R.drawable.guide_hochieu_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                helpResId = R.drawable.guide_military;
            } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                helpResId = R.drawable.guide_military_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                helpResId = R.drawable.guide_bang_lai_xe;
            } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                helpResId = R.drawable.guide_bang_lai_xe_en;
            }
        }

        // The guide card built in selectGuideImage is replaced by a fresh one for the chosen type;
        // onUnderstand later moves to the capture screen.
        helpCardFragment = HelpCardFragment.newInstance(helpResId);
        helpCardFragment.listener = this;
        replaceUiFragment(helpCardFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 20190 is the request code used by every requestPermissions call in this class.
        if (requestCode == 20190) {
            // Maps each denied permission name to its result. Permissions that were granted are
            // left out.
            HashMap<String, Integer> permissionDenial = new HashMap<String, Integer>();
            int deniedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionDenial.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }
            // If nothing was denied, nothing is done and the normal flow goes on.
            if (deniedCount != 0) {
                // Only one dialog is shown: the loop breaks after the first denied entry.
                for (Map.Entry<String, Integer> entry : permissionDenial.entrySet()) {
                    String permissionName = entry.getKey();
                    // True when the user denied without choosing never to be asked again, so
                    // asking again can still show the system prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                        DialogUtils.showConfirmDialog(VnptFrontActivity.this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission), new DialogUtils.DialogListener() {
                            @Override
                            public void onPositive() {
                                // permissions here is the callback parameter, which hides the
                                // field of the same name, so the array returned by the system is
                                // requested again.
                                ActivityCompat.requestPermissions(VnptFrontActivity.this, permissions, 20190);
                            }

                            @Override
                            public void onNegative() {
                                finish();
                            }
                        });
                    } else {
                        // If no rationale should be shown, asking again would not show a prompt,
                        // so this dialog offers the app settings page instead.
                        DialogUtils.showConfirmDialog(VnptFrontActivity.this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission_denied), new DialogUtils.DialogListener() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent();

                                // Opens this app's details page in system settings, addressed by a
                                // "package:" URI built from getPackageName(); the activity then
                                // finishes either way.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));

                                startActivity(intent);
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

    /**
     * Handle when user understand how to capture images.
     */
    @Override
    public void onUnderstand() {
        // Reuses the capture fragment made in setupFragments, so its callback to this activity
        // stays set.
        replaceUiFragment(frontCaptureFragment);
    }

    /**
     * Setup fragments when init view.
     */
    public final void setupFragments() {
        // The same fragmentManager is later reused by replaceUiFragment.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The select and capture fragments are built before selectGuideImage runs, so all the
        // fragments exist before any is added.
        selectDocumentFragment = SelectDocumentFragment.newInstance();
        ((SelectDocumentFragment) selectDocumentFragment).listener = this;

        frontCaptureFragment = FrontCaptureFragment.newInstance();
        ((FrontCaptureFragment) frontCaptureFragment).callback = this;

        // Must run before the uiContainer add below, because it creates the helpCardFragment that
        // may be added there.
        selectGuideImage();

        // Exactly one camera fragment goes into cameraContainer, chosen by whether Camera2 is
        // supported.
        if (ViewUtils.isCamera2Supported()) {
            camera2Fragment = new Camera2Fragment();
            fragmentTransaction.add(R.id.cameraContainer, camera2Fragment);
        } else {
            cameraCaptureFragment = new CameraCaptureFragment();
            fragmentTransaction.add(R.id.cameraContainer, cameraCaptureFragment);
        }

        // Start screen: with debugMode the user first picks a type; otherwise enableLog chooses
        // between the guide card and going straight to capture.
        if (!AppConfig.debugMode) {
            if (AppConfig.enableLog) {
                fragmentTransaction.add(R.id.uiContainer, helpCardFragment);
            } else {
                fragmentTransaction.add(R.id.uiContainer, frontCaptureFragment);
            }
        } else {
            fragmentTransaction.add(R.id.uiContainer, selectDocumentFragment);
        }

        // commit is asynchronous, so the fragments attach later on the main thread.
        // replaceUiFragment uses commitNow instead.
        fragmentTransaction.commit();
    }

    /**
     * Prepare the help fragment with the guide image for the current document type and language.
     */
    public final void selectGuideImage() {
        int helpResId = R.drawable.guide_cmt;
        // In debug mode the type is unknown until onSelected, which rebuilds helpCardFragment for the
        // chosen type.
        if (!AppConfig.debugMode) {
            // Case labels are raw document-type codes 1 to 4; any other value keeps the default
            // guide.
            switch (AppConfig.documentType) {
                case 1:// CMT
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        helpResId = R.drawable.guide_cmt;
                    } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        helpResId = R.drawable.guide_cmt_en;
                    }
                    break;
                case 2:// PASSPORT
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        helpResId = R.drawable.guide_hochieu;
                    } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        helpResId = R.drawable.guide_hochieu_en;
                    }
                    break;
                case 3:// MILITARY
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        helpResId = R.drawable.guide_military;
                    } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        helpResId = R.drawable.guide_military_en;
                    }
                    break;
                case 4:// DRIVER
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        helpResId = R.drawable.guide_bang_lai_xe;
                    } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        helpResId = R.drawable.guide_bang_lai_xe_en;
                    }
                    break;
                default:
                    break;
            }
        }
        // Always rebuilt, so helpCardFragment is never null once setupFragments has run.
        helpCardFragment = HelpCardFragment.newInstance(helpResId);
        helpCardFragment.listener = this;
    }

    /**
     * Request camera permission for capture images.
     */
    public final void requestCameraPermission() {
        // If a rationale is due, the explanation dialog comes first. Declining it closes the
        // screen, and accepting it shows the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            DialogUtils.showConfirmDialog(VnptFrontActivity.this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission), new DialogUtils.DialogListener() {
                @Override
                public void onPositive() {
                    ActivityCompat.requestPermissions(VnptFrontActivity.this, permissions, 20190);
                }

                @Override
                public void onNegative() {
                    finish();
                }
            });
        } else {
            // No rationale is due, so the system prompt is shown at once; its answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 20190);
        }

    }

    /**
     * Extract the front document information after checking the document type.
     */
    public final void parseDocumentResult() {
        // Runs on the worker thread after the upload and liveness tasks; network and JSON failures
        // are caught at the end of this method.
        try {
            // Maps the configured type to the subtype code for the API. For example, a passport
            // sets 5, so the passport check below passes and extractFrontInfo(5) is called.
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                documentSubtype = -1;
            }
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                documentSubtype = 5;
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                documentSubtype = 7;
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                documentSubtype = 6;
            }
            // Any type whose subtype does not match its code stores document_illegal in resultJson
            // and ends the activity through finishWithResult before any extraction call.
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                if (documentSubtype != -1) {
                    resultJson = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                if (documentSubtype != 5) {
                    resultJson = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                if (documentSubtype != 7) {
                    resultJson = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                if (documentSubtype != 6) {
                    resultJson = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            }
            // If an earlier task timed out, no extraction call is made and resultJson keeps its
            // old value.
            if (networkTimeout) {
                return;
            }
            // Sends the subtype to the extraction API and returns its raw JSON, which is kept in
            // resultJson whether or not it parses below.
            resultJson = IdgApiClient.extractFrontInfo(documentSubtype);
            Gson gson = new Gson();
            // Identity and military cards both use the IdentityCard model; passports and driver
            // licences each have their own model.
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                try {
                // A TypeToken subclass keeps the generic argument at runtime, so Gson can build
                // BaseResultResponse<IdentityCard> rather than a raw map.
                BaseResultResponse<IdentityCard> result = gson.fromJson(resultJson, new TypeToken<BaseResultResponse<IdentityCard>>() {
                }.getType());
                if (result != null) {
                    if (result.getMessage() != null && result.getObject() != null) {
                        // Fields are read only when the message equals "IDG-00000000" and an
                        // object is present.
                        if (result.getMessage().equals("IDG-00000000")) {
                            String message = null;
                            // Only the first warning is looked at. An empty warning list makes
                            // get(0) throw, and the inner catch logs it.
                            if (result.getObject().getWarning_msg() != null) {
                                message = result.getObject().getWarning_msg().get(0);
                            }
                            // backChecked is true when there is no warning or the first warning is
                            // empty, and false for any non-empty text. For example, [""] gives
                            // true and ["text"] gives false.
                            boolean backChecked = false;
                            if (message == null) {
                                backChecked = true;
                            } else if (!message.isEmpty()) {
                                backChecked = false;
                            } else {
                                backChecked = true;
                            }

                            // The identity-card branch reads three location fields of the card.
                            String issuePlace = result.getObject().getIssuePlace();
                            String originLocation = result.getObject().getOriginLocation();
                            String recentLocation = result.getObject().getRecentLocation();
                        }
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                try {
                    // Same steps as the identity branch, but parsed into the Passport model.
                    BaseResultResponse<Passport> result = gson.fromJson(resultJson, new TypeToken<BaseResultResponse<Passport>>() {
                    }.getType());
                    if (result != null) {
                        if (result.getMessage() != null) {
                            if (result.getObject() != null) {
                                if (result.getMessage().equals("IDG-00000000")) {
                                    String message = null;
                                    if (result.getObject().getWarning_msg() != null) {
                                        message = result.getObject().getWarning_msg().get(0);
                                    }
                                    boolean backChecked = false;
                                    if (message == null) {
                                        backChecked = true;
                                    } else if (!message.isEmpty()) {
                                        backChecked = false;
                                    } else {
                                        backChecked = true;
                                    }

                                    // The passport branch reads the birth place.
                                    String birthPlace = result.getObject().getBirth_place();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                try {
                    // Same steps again, parsed into the DriverLicense model.
                    BaseResultResponse<DriverLicense> result = gson.fromJson(resultJson, new TypeToken<BaseResultResponse<DriverLicense>>() {
                    }.getType());
                    if (result != null) {
                        if (result.getMessage() != null) {
                            if (result.getObject() != null) {
                                if (result.getMessage().equals("IDG-00000000")) {
                                    String message = null;
                                    if (result.getObject().getWarning_msg() != null) {
                                        message = result.getObject().getWarning_msg().get(0);
                                    }
                                    boolean backChecked = false;
                                    if (message == null) {
                                        backChecked = true;
                                    } else if (!message.isEmpty()) {
                                        backChecked = false;
                                    } else {
                                        backChecked = true;
                                    }
                                    // The driver-licence branch reads the recent location.
                                    String recentLocation = result.getObject().getRecentLocation();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unlike the other two branches, which only print the stack trace, this branch
                    // sends its error to ViewUtils.handleException.
                    ViewUtils.handleException(e);
                }
            }
        } catch (InterruptedIOException e1) {
            // InterruptedIOException must be caught before its supertype IOException. Only a
            // timeout of this kind sets the flag that finishWithResult reports.
            networkTimeout = true;
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * api check liveness card when capture front image.
     */
    public static void parseLiveness(VnptFrontActivity fragment) {
        // Static and given the activity as an argument; it reads and writes that activity's fields
        // from the worker thread.
        try {
            // check fake document
            if (!fragment.networkTimeout) {
                // The check uses the hash stored by the upload task. If that upload timed out, the
                // flag is already set and this call is skipped.
                fragment.livenessJson = IdgApiClient.checkCardLiveness(fragment.imageHash);
            }
        } catch (InterruptedIOException e1) {
            fragment.networkTimeout = true;
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // In finally, so the stored JSON is parsed even after a caught failure. When the call
            // failed or was skipped, livenessJson usually stays empty and nothing is parsed.
            if (!ViewUtils.isNullOrEmpty(fragment.livenessJson)) {
                Gson gson = new Gson();
                BaseResultResponse<LivenessResult> result = gson.fromJson(fragment.livenessJson, new FrontLivenessTypeToken(fragment).getType());
                if (result != null) {
                    if (result.getMessage() != null) {
                        if (result.getMessage().equals("IDG-00000000")) {
                            if (result.getObject().getLiveness() != null) {
                                // frontLiveness is true only when the liveness field is exactly
                                // "success".
                                boolean frontLiveness = result.getObject().getLiveness().equals("success");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finish activity with result.
     */
    public final void finishWithResult() {
        // Bundles everything collected so far. Extras from steps that did not run or failed hold
        // their initial empty values.
        Intent intent = new Intent();
        intent.putExtra("INFO_RESULT", resultJson);
        // Having no connection takes priority: "no_connected" is sent even when a timeout was also
        // flagged. The timeout flag is cleared only when "timeout" is reported.
        if (!ViewUtils.isNetworkConnected(VnptFrontActivity.this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        } else if (networkTimeout) {
            intent.putExtra("NETWORK_PROBLEM", "timeout");
            networkTimeout = false;
        }
        // Always added, even when empty, so the caller can tell that no liveness result arrived.
        intent.putExtra("LIVENESS_CARD_FRONT_RESULT", livenessJson);
        // The image path and upload hash are sent only for a valid captured bitmap; the path is
        // looked up under the name "front_preview".
        if (!ViewUtils.isBitmapInvalid(frontBitmap)) {
            intent.putExtra("FRONT_IMAGE", ImageUtils.getImagePath(getApplicationContext(), "front_preview"));
            intent.putExtra("HASH_FRONT", imageHash);
        }

        // Sends the type that was finally used, which may come from onSelected rather than the
        // start configuration.
        intent.putExtra("DOCUMENT_TYPE", AppConfig.documentType);

        // The result is RESULT_OK in every case, including illegal documents and network problems,
        // so the caller must read the extras to tell them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Replace the fragment shown in the UI container.
     *
     * @param fragment Fragment to show.
     */
    public final void replaceUiFragment(BaseCaptureFragment fragment) {
        // Falls back to the activity's manager in case setupFragments has not stored one yet.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.uiContainer, fragment);
        // commitNow applies the replacement at once, so the new fragment is attached by the time
        // this method returns.
        fragmentTransaction.commitNow();
    }

}
