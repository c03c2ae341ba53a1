/*
 * Runs a face-capture flow. It builds camera and UI fragments according to the SDK variant and the
 * camera API, takes captured portrait images through fragment callbacks, and uploads and checks
 * them on one background HandlerThread. Work posted to backgroundHandler runs one task at a time
 * in posting order, so uploads finish before the masked-face check and the runnable posted after
 * it. The shared timedOut flag, once set by a timed-out request, makes later checks skip their
 * network calls. The static check methods store raw JSON and success flags in fields and
 * customerInformation and post UI runnables, and finishWithResult packs those fields into the
 * result Intent. Touch, network, lifecycle and sensor events are appended to AppConfig.logBuilder,
 * which onPause writes to a private file.
 */
package com.telviren.idg.sdk.activity;

import ai.icenter.face3d.native_lib.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.face3d.image.ImageUtils;
import app.ocr.portrait.BaseCaptureActivity;
import app.ocr.portrait.CompareFaceResultToken;
import app.ocr.portrait.LivenessCheckRunnable;
import app.ocr.portrait.LivenessPortraitResultToken;
import app.ocr.portrait.MaskedObjectResultToken;
import app.ocr.portrait.PortraitResetRunnable;
import app.ocr.portrait.PortraitRestartRunnable;
import app.ocr.portrait.PortraitStopRunnable;
import ekyc.ui.BaseCaptureFragment;
import ekyc.ui.Camera2Fragment;
import ekyc.ui.CameraCaptureFragment;
import ekyc.ui.HelpPortraitFragment;
import ekyc.ui.PortraitCaptureFragment;
import app.ui.result.callback.ResultCallback;
import app.ui.result.callback.RetryCallback;
import app.face.capture.CameraFragment;
import app.face.capture.Face3DCameraFragment;
import app.face.capture.HelpVideoFragment;
import app.face.capture.PortraitOvalFragment;
import app.callback.MessageCallback;
import app.callback.SdkCallback;
import app.idg.remote.IdgApiClient;
import app.config.AppConfig;
import app.config.DialogUtils;
import app.config.ViewUtils;

import com.google.gson.Gson;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;
import com.telviren.idg.sdk.model.CustomerInformation;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.MaskedObject;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import one.credify.sdk.R;

import org.json.JSONException;

public class VnptPortraitActivity extends BaseCaptureActivity implements PortraitCaptureFragment.PortraitListener, RetryCallback,
        ResultCallback, SdkCallback, app.callback.ResultCallback,
        MessageCallback, HelpVideoFragment.HelpVideoCallback {
    /**
     * Holds only the camera permission. requestCameraPermission reads index 0, and the whole array
     * is sent again when the user accepts a rationale dialog.
     */
    public String[] permissions = {Manifest.permission.CAMERA};
    public FragmentManager fragmentManager;
    /**
     * Raw JSON responses from the background checks. They start empty, so finishWithResult never
     * stores null for them. Each check parses whatever its string holds, even when the network
     * call was skipped.
     */
    public String encodeResult = "", compareResult = "", livenessResult = "";
    /**
     * Decoded from the saved preview file after a capture. finishWithResult only tests it for
     * emptiness to decide whether to return the preview path.
     */
    public Bitmap portraitBitmap;
    /**
     * Set by any background task whose request times out. Later checks then skip their network
     * calls, and finishWithResult reports it as NETWORK_PROBLEM and clears it.
     */
    public boolean timedOut = false;
    public String registerResult = "";
    /**
     * Replaced by the parsed CUSTOMER_INFO extra when one is present. Its success flags gate
     * checkRegisterResult and are preset in setupViews for checks this configuration skips.
     */
    public CustomerInformation customerInformation = new CustomerInformation();
    /**
     * Upload hashes. finishWithResult returns each one only when it is non-empty, and for near,
     * far and 3D also a file path.
     */
    public String hashPortrait = "", hashNearPortrait = "", hashFarPortrait = "", hashScan3dPortrait = "";
    /**
     * A single worker thread. Runnables posted to backgroundHandler run one after another in
     * posting order, which keeps upload, masked check and verification in sequence.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public String maskedResult = "";
    /**
     * Each sensor below is null when the device lacks it, so onResume registers only the ones
     * found.
     */
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor gyroscope;
    public Sensor proximitySensor, lightSensor, rotationVectorSensor;
    /**
     * Assigned in setupFragments. setupViews calls that method before attaching the touch
     * listener, which depends on it being set.
     */
    public FrameLayout uiContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vnpt_identity;
    }

    @Override
    public void setupViews() {
        // When the extra is missing or empty, the default CustomerInformation built at field
        // initialisation is kept.
        String jsonString = getIntent().getStringExtra("CUSTOMER_INFO");
        Gson gson = new Gson();
        if (!ViewUtils.isNullOrEmpty(jsonString))
            this.customerInformation = gson.fromJson(jsonString, CustomerInformation.class);
        // A check this configuration does not run is marked passed up front: compare when face
        // detection is off, and below, liveness when the guide is off and masked when processing
        // is off.
        if (!AppConfig.isFaceDetected) customerInformation.setCompareSuccess(true);
        // Forcing checkLiveness changes two later steps: finishWithResult then adds
        // REGISTER_RESULT, and checkCompareResult no longer posts the stop runnable.
        if (AppConfig.isCropped) AppConfig.checkLiveness = true;
        // This reset happens before the showGuide and isProcessing tests below read those flags.
        // Traced with isExpired set: compare is preset passed, showGuide becomes true so liveness
        // stays pending, and isProcessing becomes false so masked is preset passed.
        if (AppConfig.isExpired) {
            AppConfig.showGuide = true;
            AppConfig.isProcessing = false;
            AppConfig.checkLiveness = false;
            AppConfig.isFaceDetected = false;
            AppConfig.isRecording = false;
            customerInformation.setCompareSuccess(true);
        }
        if (!AppConfig.showGuide) customerInformation.setLivenessSuccess(true);
        if (!AppConfig.isProcessing) customerInformation.setMarkedSucess(true);

        // The permission request is asynchronous. Fragments and sensors are set up right away,
        // without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
        setupFragments();
        try {

            // A failure here leaves the sensors null, and onResume then registers none of them.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        IdgApiClient.clearImages();
        // Started here and torn down in onDestroy. The handler is bound to this thread's Looper,
        // so every post runs off the UI thread.
        backgroundThread = new HandlerThread("OkHttpBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        uiContainer.setOnTouchListener(touchListener);
    }

    /**
     * Logs each touch on the UI container as "helpStepId_millis_ON_TOUCH value_[x, y]". For
     * example, a touch at (120.7, 340.2) is truncated by the int casts and logged as "[120, 340]".
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int[] coord = {x, y};
            String coordString = Arrays.toString(coord);
            long currentTime = System.currentTimeMillis();
            String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.ON_TOUCH.getValue() + "_" + coordString + "\n";
            AppConfig.logBuilder.append(logEntry);
            // Returning true consumes the gesture, so its later move and up events also reach this
            // listener and are logged.
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. "Yes" finishes without calling setResult, so the
        // caller receives the default RESULT_CANCELED. "No" only closes the dialog.
        AlertDialog.Builder builder;
        // On Camera2-capable devices the builder is given an explicit theme resource id.
        if (ViewUtils.isCamera2Supported()) {
            builder = new AlertDialog.Builder(this, 16974374);
        } else {
            builder = new AlertDialog.Builder(this);
        }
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
     * Maps the active network to a status: Wi-Fi is 1, mobile is 2, and anything else, including
     * no active network, stays 0 and logs as NO_CONNECTED.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            int connectivity = 0;
            String status = "";
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectivity = 1;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connectivity = 2;
                }
            }
            if (connectivity == 1) {
                status = SDKEnum.InternetEnum.WIFI.getValue();
            } else if (connectivity == 2) {
                status = SDKEnum.InternetEnum.MOBILE.getValue();
            } else if (connectivity == 0) {
                status = SDKEnum.InternetEnum.NO_CONNECTED.getValue();
            }
            // Only connectivity broadcasts are logged. Wi-Fi state broadcasts, also registered in
            // onResume, compute a status but append nothing.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                long currentTime = System.currentTimeMillis();
                String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.INTERNET.getValue() + "_" + status + "\n";
                AppConfig.logBuilder.append(logEntry);
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final
    String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 20190 is the request code passed by every requestPermissions call in this class, so
            // both the first request and any repeat end up here.
            case 20190:
                Map<String, Integer> perms = new HashMap<>();
                int sumPermission = 0;
                // Collects the denied permissions. When none are denied, sumPermission stays 0 and
                // the method returns with nothing to do.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        perms.put(permissions[i], grantResults[i]);
                        sumPermission++;
                    }
                }
                if (sumPermission != 0) {
                    Iterator<Map.Entry<String, Integer>> iterator = perms.entrySet().iterator();
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // Only the first denied entry is examined. With the single camera permission,
                    // it is the only one.
                    Map.Entry<String, Integer> entry = iterator.next();
                    String keyFirst = entry.getKey();
                    boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(VnptPortraitActivity.this,
                            keyFirst);
                    // A true rationale means the user may still be asked again. False after a
                    // denial means the system will not show the prompt, so the only route offered
                    // is the app settings page.
                    if (showRational) {
                        DialogUtils.showConfirmDialog(VnptPortraitActivity.this,
                                getResources().getString(R.string.title_request_permission),
                                getResources().getString(R.string.request_permission),
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public void onPositive() {
                                        // Requests the same array again, and the answer comes back
                                        // to this method.
                                        ActivityCompat.requestPermissions
                                                (VnptPortraitActivity.this, permissions,
                                                        20190);
                                    }

                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }
                                });
                    } else {

                        DialogUtils.showConfirmDialog(VnptPortraitActivity.this,
                                getResources().getString(R.string.title_request_permission),
                                getResources().getString(R.string.request_permission_denied),
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public void onPositive() {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        // Opens this package's details page in system settings,
                                        // then finishes. Granting the permission there does not
                                        // resume this activity.
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The checks still queued are dropped; join then waits for the call under way, so it
        // completes before the activity is torn down.
        backgroundHandler.removeCallbacksAndMessages(null);
        // quitSafely exists only from API 18. Older devices fall back to quit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            backgroundThread.quitSafely();
        } else {
            backgroundThread.quit();
        }
        try {
            backgroundThread.join();
            // The fields are cleared only after join returns. If join is interrupted, they keep
            // their old values.
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPhotoCaptured(Bitmap displayed, Bitmap near, Bitmap far) {
        // An empty capture is ignored entirely, with no loading shown and nothing posted.
        if (ViewUtils.isBitmapEmpty(displayed)) return;
        // The copy must be made before recycle, because a recycled bitmap can no longer be read.
        // The background upload uses only the copy.
        final Bitmap copy = displayed.copy(Bitmap.Config.ARGB_8888, false);
        displayed.recycle();
        showLoading();
        // These three posts run in order on the worker: upload, then masked check, then
        // verification. The masked check therefore starts only after the upload has set
        // hashPortrait.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                encodePortrait(VnptPortraitActivity.this, copy);
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // When processing is off, no masked call is made and masked is marked passed, so
                // checkRegisterResult is not blocked.
                if (AppConfig.isProcessing) checkMaskedResult(VnptPortraitActivity.this);
                else customerInformation.setMarkedSucess(true);
            }
        });
        backgroundHandler.post(new PortraitVerifyRunnable(this));
        // Decoded on the calling thread from the saved preview file. BitmapFactory returns null
        // when the file cannot be decoded.
        portraitBitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(getApplicationContext(),
                "portrait_preview"));
    }

    /**
     * Uploads the portrait and stores the returned hash both in hashPortrait and as the customer's
     * ipfs value.
     */
    public static void encodePortrait(VnptPortraitActivity activity, Bitmap bitmap) {
        try {
            activity.hashPortrait = IdgApiClient.uploadPortraitImage(activity.getApplicationContext(), bitmap);
            activity.customerInformation.setIpfs(activity.hashPortrait);
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportClick() {
        // The support link shows the help again: the standard flow's help screen, the advanced
        // flow's help video.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            showFragment(helpPortraitFragment);
        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            showFragment(helpVideoFragment);
        }
    }

    @Override
    public void onRetry() {
        // Switches the camera on whichever fragment matches the configured camera API. Any other
        // cameraApi value does nothing.
        if (AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA1.getValue()) {
            cameraCaptureFragment.switchCamera();
        } else if (AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA2.getValue()) {
            camera2Fragment.switchCamera();
        }
    }

    @Override
    public void onResultReady() {
        // Only the enableLog setup shows a help screen first instead of the capture UI, so only
        // then does a ready result start the camera.
        if (AppConfig.enableLog) {
            startCamera();
        }
    }

    @Override
    public void onResult(final String near, final String far, final String scan3d) {
        // If any of the three files is missing, nothing is uploaded and the capture starts over.
        if (ViewUtils.isNullOrEmpty(near) || ViewUtils.isNullOrEmpty(far) || ViewUtils.isNullOrEmpty(scan3d)) {
            restartCapture();
        } else {

            showLoading();
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The chained assignments store each hash both in this activity and in
                        // IdgApiClient's static fields. The uploads run one after another, so the
                        // first failure skips the rest and leaves their hashes unchanged.
                        hashNearPortrait = IdgApiClient.nearImage = IdgApiClient.uploadFile(near, "near_portrait");
                        hashFarPortrait = IdgApiClient.farImage = IdgApiClient.uploadFile(far, "far_portrait");
                        hashScan3dPortrait = IdgApiClient.scan3dData = IdgApiClient.uploadFile(scan3d, "3d_portrait");
                        // The far-image hash, not the near one, becomes the customer's ipfs value.
                        customerInformation.setIpfs(hashFarPortrait);
                    } catch (IOException e) {
                        // Here any IOException counts as a timeout. The other tasks set the flag
                        // only on InterruptedIOException.
                        setTimedOut(VnptPortraitActivity.this, true);
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppConfig.isProcessing) checkMaskedResult(VnptPortraitActivity.this);
                    else customerInformation.setMarkedSucess(true);
                }
            });
            // Runs only after the uploads and the masked check posted above have finished.
            backgroundHandler.post(new PortraitCheckRunnable(this));
        }
    }

    public static void checkMaskedResult(VnptPortraitActivity activity) {
        try {
            // On timeout the call is skipped, but the finally block still parses whatever
            // maskedResult already holds.
            if (!activity.timedOut) {
                activity.maskedResult = IdgApiClient.checkMaskedFace();
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                Gson gson = new Gson();
                // When maskedResult is empty or otherwise parses to nothing, result is null and no
                // flag changes.
                BaseResultResponse<MaskedObject> result = gson.fromJson(activity.maskedResult, new MaskedObjectResultToken(activity).getType());
                if (result != null && result.getMessage() != null) {
                    // Masked passes only when the message equals "IDG-00000000" and masked is
                    // exactly "no". For example, that message with masked "yes" leaves the flag as
                    // preset, so checkRegisterResult skips addFace unless processing was off.
                    if (result.getMessage().equals("IDG-00000000")) {
                        if (result.getObject() != null) {
                            if (!ViewUtils.isNullOrEmpty(result.getObject().getMasked())) {
                                if (result.getObject().getMasked().equals("no")) {
                                    activity.customerInformation.setMarkedSucess(true);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors are swallowed and leave the flag untouched.
                e.printStackTrace();
            }
        }
    }

    public static void checkLiveness(VnptPortraitActivity activity) {
        String logId = "";
        try {
            if (!activity.timedOut) {
                // The standard variant calls the 2D liveness check, and every other value calls
                // the 3D check.
                activity.livenessResult = AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()
                        ? IdgApiClient.checkLiveness() :
                        IdgApiClient.checkLiveness3d();
                Gson gson = new Gson();
                BaseResultResponse<LivenessResult> result = gson.fromJson(activity.livenessResult, new LivenessPortraitResultToken(activity).getType());
                if (result != null && result.getMessage() != null) {
                    if (result.getMessage().equals("IDG-00000000")) {
                        // Liveness passes only when the message equals "IDG-00000000" and the
                        // liveness value is exactly "success", compared case-sensitively.
                        if (result.getObject() != null && "success".equals(result.getObject().getLiveness())) {
                            activity.customerInformation.setLivenessSuccess(true);
                        }
                    }
                }
                // The log id is taken from any parsed response, including failed ones, and is
                // passed to LivenessCheckRunnable below.
                if (result != null && result.getLogID() != null) logId = result.getLogID();
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Only with isExpired does this method itself hide the loading view and schedule the
            // next step. In other configurations it returns without posting anything.
            if (AppConfig.isExpired) {
                activity.hideLoading();
                final String finalId = logId;
                // new Handler() binds to the calling thread's Looper. The runnable therefore runs
                // 200 ms later on the thread that called checkLiveness, which must have a Looper.
                new Handler().postDelayed(new LivenessCheckRunnable(activity, finalId), 200L);
            }
        }
    }

    public static void checkCompareResult(VnptPortraitActivity activity) {
        try {
            if (!activity.timedOut) {
                activity.compareResult = IdgApiClient.compareFaces();
            }
            // Parsing sits outside the timedOut test, so after a timeout the previous
            // compareResult is parsed, and at first that value is empty.
            Gson gson = new Gson();
            BaseResultResponse<CompareFaceObject> result = gson.fromJson(activity.compareResult, new CompareFaceResultToken(activity).getType());
            if (result != null && result.getMessage() != null) {
                if (result.getMessage().equals("IDG-00000000")) {
                    // The upper-case comparison accepts "match" in any case, for example "Match".
                    if (result.getObject() != null && result.getObject().getMsg() != null && result.getObject().getMsg().toUpperCase().equals("MATCH")) {
                        activity.customerInformation.setCompareSuccess(true);
                    }
                }
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // With face detection on and checkLiveness off, the flow ends here by posting the stop
            // runnable to the UI thread. Other configurations leave the next step to the caller.
            if (AppConfig.isFaceDetected && !AppConfig.checkLiveness) {
                activity.runOnUiThread(new PortraitStopRunnable(activity));
            }
        }
    }

    public static void checkRegisterResult(VnptPortraitActivity activity) {
        try {
            // addFace is called only when masked has passed and no earlier request timed out.
            // Otherwise registerResult stays at its previous value, empty at first.
            if (activity.customerInformation.isMarkedSucess() && !activity.timedOut)
                activity.registerResult = IdgApiClient.addFace(activity.customerInformation);
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            Log.d("IDG_PortraitActivity", "timeout addFace");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The reset runnable is posted to the UI thread after every outcome, success or
            // failure.
            activity.runOnUiThread(new PortraitResetRunnable(activity));
        }
    }

    @Override
    public void onData(Utils.a_2 status) {
        // portraitOvalFragment is created by setupFragments for the non-standard variants and by
        // every restartCapture.
        portraitOvalFragment.updateFeedback(status);
    }

    @Override
    public void onProgress(int progress) {
        portraitOvalFragment.setStep(progress);
    }

    @Override
    public void onMessage(String message) {
        // The message text is ignored, and any message restarts the capture.
        restartCapture();
    }

    public static void fetchEncodeResult(VnptPortraitActivity activity) {
        try {
            // Skipped after a timeout, and encodeResult then keeps its earlier value.
            if (!activity.timedOut)
                activity.encodeResult = IdgApiClient.extractInfo();
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The restart runnable is posted to the UI thread after every outcome.
            activity.runOnUiThread(new PortraitRestartRunnable(activity));
        }
    }

    // Marks whether a network request timed out; returns the value set.
    public static boolean setTimedOut(VnptPortraitActivity activity, boolean timedOut) {
        activity.timedOut = timedOut;
        return timedOut;
    }

    @Override
    public void onVideoFinished() {
        // After the help video, startCamera attaches the camera and capture UI for the current
        // configuration.
        startCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifeCycle(SDKEnum.ValueIdEnum.ON_RESUME.getValue());
        // Each sensor found is registered at the normal rate. onPause removes all of them with one
        // unregisterListener call.
        if (accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (gyroscope != null) {
            sensorManager.registerListener(sensorListener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (proximitySensor != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (lightSensor != null) {
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (rotationVectorSensor != null) {
            sensorManager.registerListener(sensorListener, rotationVectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Registered here and unregistered in onPause. The two calls must stay paired, because
        // unregistering a receiver that is not registered throws.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }


    @Override
    public void onPause() {
        super.onPause();
        logLifeCycle(SDKEnum.ValueIdEnum.ON_PAUSE.getValue());
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        unregisterReceiver(networkReceiver);
        // Overwrites the file in the app-private LogFile directory with the whole log so far.
        // logBuilder is never cleared here, so each pause rewrites everything collected since it
        // was last emptied.
        String filename = "log_collect_value";
        String content = AppConfig.logBuilder.toString();
        ContextWrapper contextWrapper = new ContextWrapper(this);
        try {
            File directory = contextWrapper.getDir("LogFile", Context.MODE_PRIVATE);
            File file = new File(directory, filename + ".txt");
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write("");
            osw.write(content);
            osw.close();

        } catch (Exception e) {
            // Write failures are ignored, and the pause continues.
            e.getStackTrace();
        }
    }

    public final void setupFragments() {
        uiContainer = (FrameLayout) findViewById(R.id.uiContainer);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Must run first: it creates helpPortraitFragment or helpVideoFragment, which the
        // transaction below may add.
        setupGuideImage();
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            PortraitCaptureFragment captureFragment = PortraitCaptureFragment.newInstance();
            portraitCaptureFragment = captureFragment;
            captureFragment.listener = this;
            captureFragment.cameraSwitchListener = this;
        } else {
            PortraitOvalFragment ovalFragment = PortraitOvalFragment.newInstance();
            portraitOvalFragment = ovalFragment;
            ovalFragment.supportListener = this;
        }
        if (ViewUtils.isCamera2Supported()) {
            camera2Fragment = new Camera2Fragment();
            // A front-camera configuration sets cameraFacing to 1 before the fragment is shown.
            if (AppConfig.cameraType.intValue() == SDKEnum.CameraTypeEnum.FRONT.getValue())
                camera2Fragment.cameraFacing = 1;
        } else {

            cameraCaptureFragment = new CameraCaptureFragment();
        }
        if (ViewUtils.useFaceDetector()) {
            CameraFragment cameraFragment = CameraFragment.newInstance();
            this.cameraFragment = cameraFragment;
            cameraFragment.sdkCallback = this;
            cameraFragment.resultCallback = this;
            cameraFragment.messageCallback = this;
        } else {
            Face3DCameraFragment face3DCameraFragment = Face3DCameraFragment.newInstance();
            this.face3DCameraFragment = face3DCameraFragment;
            face3DCameraFragment.frameListener = this;
            face3DCameraFragment.resultCallback = this;
        }
        // The standard variant always adds its camera fragment now. The advanced variant adds one
        // only when enableLog is off, and otherwise waits for startCamera to attach it.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            if (ViewUtils.isCamera2Supported()) {
                fragmentTransaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
            } else {
                fragmentTransaction.add(R.id.cameraContainer, cameraCaptureFragment, "CameraFragment");
            }

        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            if (!AppConfig.enableLog) {
                if (ViewUtils.useFaceDetector()) {
                    fragmentTransaction.add(R.id.cameraContainer, cameraFragment, "CameraFragment");
                } else {
                    fragmentTransaction.add(R.id.cameraContainer, face3DCameraFragment, "CameraFragment");
                }
            }
        }
        // With enableLog, the help screen fills the UI container first. Otherwise the capture UI
        // is shown directly.
        if (AppConfig.enableLog) {
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                fragmentTransaction.add(R.id.uiContainer, helpPortraitFragment, "UIFragment");
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                fragmentTransaction.add(R.id.uiContainer, helpVideoFragment, "UIFragment");
            }
        } else {
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                fragmentTransaction.add(R.id.uiContainer, portraitCaptureFragment, "UIFragment");
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                fragmentTransaction.add(R.id.uiContainer, portraitOvalFragment, "UIFragment");
            }
        }
        // commitAllowingStateLoss does not throw when the state has already been saved, at the
        // cost of the change being lost if the activity is later recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void setupGuideImage() {
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            // The standard guide image is the default. Only English selects the "_en" variant, so
            // Vietnamese and any other or missing language code get the default.
            int guideImage = R.drawable.guide_face_standard;
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                guideImage = R.drawable.guide_face_standard;
            } else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                guideImage = R.drawable.guide_face_standard_en;
            }
            (helpPortraitFragment = HelpPortraitFragment.newInstance(guideImage)).helpListener = this;
        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            (helpVideoFragment = HelpVideoFragment.newInstance()).callback = this;
        }
    }

    public final void requestCameraPermission() {
        // When a rationale is due, a dialog explains the request first, and declining it finishes
        // the activity. Otherwise the system prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            DialogUtils.showConfirmDialog(this,
                    getResources().getString(R.string.title_request_permission),
                    getResources().getString(R.string.request_permission),
                    new DialogUtils.DialogListener() {
                        @Override
                        public void onPositive() {
                            ActivityCompat.requestPermissions(VnptPortraitActivity.this,
                                    permissions,
                                    20190);
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });

        } else {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    20190);
        }
    }

    public final void startCamera() {
        // Camera2 path: the standard variant applies the configured facing and shows the capture
        // UI. The advanced variant shows the detector or 3D camera together with the oval UI.
        if (ViewUtils.isCamera2Supported()) {
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                camera2Fragment.setCameraFacing(AppConfig.cameraType.intValue());
                showFragment(portraitCaptureFragment);
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                if (ViewUtils.useFaceDetector()) {
                    showCameraAndUi(cameraFragment, portraitOvalFragment);
                } else {
                    showCameraAndUi(face3DCameraFragment, portraitOvalFragment);
                }
            }
        } else {
            // Camera1 path: the standard variant switches the camera when front is configured. The
            // advanced variant always uses the 3D camera fragment, whatever useFaceDetector
            // returns.
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                if (AppConfig.cameraType.intValue() == SDKEnum.CameraTypeEnum.FRONT.getValue())
                    cameraCaptureFragment.switchCamera();
                showFragment(portraitCaptureFragment);
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                showCameraAndUi(face3DCameraFragment, portraitOvalFragment);
            }
        }
    }


    public final void showFragment(BaseCaptureFragment fragment) {
        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag decides between replace and add, so the UI container never holds two UI
        // fragments at once.
        Fragment uiFragment = fragmentManager.findFragmentByTag("UIFragment");
        if (uiFragment != null) {
            ft.replace(R.id.uiContainer, fragment, "UIFragment");
        } else {
            ft.add(R.id.uiContainer, fragment, "UIFragment");
        }
        ft.commitAllowingStateLoss();
    }

    public final void showCameraAndUi(BaseCaptureFragment cameraFragment, BaseCaptureFragment ui) {

        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment cameraFragmentExist = fragmentManager.findFragmentByTag("CameraFragment");
        Fragment uiFragmentExist = fragmentManager.findFragmentByTag("UIFragment");
        // Both containers change in one transaction, so the camera and UI fragments appear
        // together. Each container is replaced or added depending on whether its tag is already
        // present.
        if (cameraFragmentExist != null) {
            ft.replace(R.id.cameraContainer, cameraFragment, "CameraFragment");
        } else {
            ft.add(R.id.cameraContainer, cameraFragment, "CameraFragment");
        }
        if (uiFragmentExist != null) {
            ft.replace(R.id.uiContainer, ui, "UIFragment");
        } else {
            ft.add(R.id.uiContainer, ui, "UIFragment");
        }
        ft.commitAllowingStateLoss();
    }

    public final void restartCapture() {
        // Marks capture as running again before the old camera fragments are removed.
        AppConfig.isRunning = true;
        if (ViewUtils.isCamera2Supported()) {
            fragmentManager.beginTransaction().remove(cameraFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().remove(face3DCameraFragment).commitAllowingStateLoss();
        }
        // Removes the current camera fragment and builds a fresh one wired to this activity's
        // callbacks. The old instance is not reused.
        if (ViewUtils.useFaceDetector()) {
            fragmentManager.beginTransaction().remove(cameraFragment).commitAllowingStateLoss();
            CameraFragment cameraFragment = CameraFragment.newInstance();
            this.cameraFragment = cameraFragment;
            cameraFragment.sdkCallback = this;
            cameraFragment.resultCallback = this;
            cameraFragment.messageCallback = this;
        } else {
            fragmentManager.beginTransaction().remove(face3DCameraFragment).commitAllowingStateLoss();
            Face3DCameraFragment face3DCameraFragment = Face3DCameraFragment.newInstance();
            this.face3DCameraFragment = face3DCameraFragment;
            face3DCameraFragment.frameListener = this;
            face3DCameraFragment.resultCallback = this;
        }
        // A new oval fragment replaces the old one, so the next attempt starts from fresh UI
        // state.
        PortraitOvalFragment ovalFragment = PortraitOvalFragment.newInstance();
        portraitOvalFragment = ovalFragment;
        ovalFragment.supportListener = this;
        // Only the help video is shown now. The fresh camera and oval fragments are attached by
        // startCamera when onVideoFinished arrives.
        showFragment(helpVideoFragment);
    }

    public static void logAccelerometer(VnptPortraitActivity activity, SensorEvent event) {
        // Logs the accelerometer reading as "helpStepId_millis_ACCELEROMETER value_[x, y, z]", for
        // example "[0.1, 9.8, 0.3]".
        float[] acceleration = event.values.clone();
        String values = Arrays.toString(acceleration);
        long currentTime = System.currentTimeMillis();
        String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.ACCELEROMETER.getValue() + "_" + values + "\n";
        AppConfig.logBuilder.append(logEntry);
    }

    public static void logGyroscope(VnptPortraitActivity activity, SensorEvent event) {
        // Only the first three values, the rates around x, y and z, are copied into the entry.
        float[] gyroscope = new float[3];
        gyroscope[0] = event.values[0];
        gyroscope[1] = event.values[1];
        gyroscope[2] = event.values[2];
        String gyroscopeString = Arrays.toString(gyroscope);
        long currentTime = System.currentTimeMillis();
        String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.GYROSCOPE.getValue() + "_" + gyroscopeString + "\n";
        AppConfig.logBuilder.append(logEntry);
    }

    public static void logLight(VnptPortraitActivity activity, SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // The light sensor reports one value, the illuminance in lux, and it is logged as is.
        float lightLevel = event.values[0];
        String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.LIGHT.getValue() + "_" + lightLevel + "\n";
        AppConfig.logBuilder.append(logEntry);
    }

    public static void logProximity(VnptPortraitActivity activity, SensorEvent event) {
        float proximity = event.values[0];
        // An entry is written, without the reading, only when the reading is below 5.
        if (proximity < 5) {
            long currentTime = System.currentTimeMillis();
            String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.PROXIMITY.getValue() + "\n";
            AppConfig.logBuilder.append(logEntry);
        }
    }

    public static void logRotationVector(VnptPortraitActivity activity, SensorEvent event) {
        float[] rotationMatrix = new float[16];
        // The 16-element array receives a 4x4 rotation matrix built from the rotation vector.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        float[] deviceRotatedRotationMatrix = new float[16];
        // Remapping X to X and Y to Z gives angles for a device held upright instead of lying
        // flat.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, deviceRotatedRotationMatrix);
        float[] orientationAngles = new float[3];
        // getOrientation fills azimuth, pitch and roll in radians, and they are logged in that
        // order.
        SensorManager.getOrientation(deviceRotatedRotationMatrix, orientationAngles);
        String val = Arrays.toString(orientationAngles);
        long currentTime = System.currentTimeMillis();
        String logEntry = AppConfig.helpStepId + "_" + currentTime + "_" + SDKEnum.ValueIdEnum.ROTATION_VECTOR.getValue() + "_" + val + "\n";
        AppConfig.logBuilder.append(logEntry);
    }

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each event is routed to the logger for its sensor type. Types not listed here are
            // ignored.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                logAccelerometer(VnptPortraitActivity.this, event);
            }
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                logGyroscope(VnptPortraitActivity.this, event);
            }
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                logLight(VnptPortraitActivity.this, event);
            }

            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                logProximity(VnptPortraitActivity.this, event);
            }

            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                logRotationVector(VnptPortraitActivity.this, event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void finishWithResult(VnptPortraitActivity activity) {
        Intent data = new Intent();
        // Each extra is added only when its feature is enabled. LIVENESS_RESULT is added for the
        // advanced variant with playSound or the standard variant with showHelp, and
        // MASKED_FACE_RESULT is always added.
        if (AppConfig.isFaceDetected) data.putExtra("COMPARE_RESULT", activity.compareResult);
        if (AppConfig.playSound && AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue())
            data.putExtra("LIVENESS_RESULT", activity.livenessResult);
        if (AppConfig.showHelp && AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue())
            data.putExtra("LIVENESS_RESULT", activity.livenessResult);
        if (AppConfig.isRecording) data.putExtra("ENCODE_RESULT", activity.encodeResult);
        if (AppConfig.checkLiveness) data.putExtra("REGISTER_RESULT", activity.registerResult);
        data.putExtra("MASKED_FACE_RESULT", activity.maskedResult);
        if (!ViewUtils.isNullOrEmpty(activity.hashNearPortrait)) {
            data.putExtra("HASH_NEAR_PORTRAIT", activity.hashNearPortrait);
            String path = ImageUtils.getImagePath(activity.getApplicationContext(), "near_portrait_preview");
            data.putExtra("PORTRAIT_NEAR_IMAGE", path);
        }
        if (!ViewUtils.isNullOrEmpty(activity.hashFarPortrait)) {
            data.putExtra("HASH_FAR_PORTRAIT", activity.hashFarPortrait);
            String path = ImageUtils.getImagePath(activity.getApplicationContext(), "far_portrait_preview");
            data.putExtra("PORTRAIT_FAR_IMAGE", path);
        }
        if (!ViewUtils.isNullOrEmpty(activity.hashScan3dPortrait)) {
            data.putExtra("HASH_SCAN3D_PORTRAIT", activity.hashScan3dPortrait);
            String path = ImageUtils.getImagePathWithExtension(activity.getApplicationContext(), "3DFace_portrait", "3dobj");
            data.putExtra("PORTRAIT__SCAN3D", path);
        }
        // Being offline takes precedence over a timeout. timedOut is cleared only when it is
        // reported, so an offline finish leaves it set.
        if (!ViewUtils.isNetworkConnected(activity)) {
            data.putExtra("NETWORK_PROBLEM", "no_connected");
        } else if (activity.timedOut) {
            data.putExtra("NETWORK_PROBLEM", "timeout");
            activity.timedOut = false;
        }
        if (!ViewUtils.isBitmapEmpty(activity.portraitBitmap)) {
            String path = ImageUtils.getImagePath(activity.getApplicationContext(), "portrait_preview");
            data.putExtra("PORTRAIT_IMAGE", path);
        }
        if (!ViewUtils.isNullOrEmpty(activity.hashPortrait)) data.putExtra("HASH_PORTRAIT", activity.hashPortrait);
        data.putExtra("DOCUMENT_TYPE", AppConfig.documentType);
        // The activity always finishes with RESULT_OK. Failures appear only in the extras.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public final void logLifeCycle(String value) {
        long currentTime = System.currentTimeMillis();
        // Lifecycle entries use the LIFE_CIRCLE step id in place of helpStepId, for example
        // "LIFE_CIRCLE value_millis_ON_PAUSE value".
        String logEntry = SDKEnum.StepIdEnum.LIFE_CIRCLE.getValue() + "_" + currentTime + "_" + value + "\n";
        AppConfig.logBuilder.append(logEntry);
    }
}
