/*
 * Drives an identity check from capture to result: the user photographs a document's front and,
 * for identity and military cards, its rear, then a portrait taken either as one selfie or as a
 * near, far and 3D scan. Each capture callback copies the image and queues uploads and server
 * checks on one background HandlerThread. Those tasks run one at a time in the order posted, so
 * later ones can rely on hashes and flags set by earlier ones. Results land in shared public
 * fields, customerInfo and validationObject collect pass or fail verdicts, and four done flags
 * gate the final result screen. setDataResult packs the raw server replies, hashes and image paths
 * into the result Intent and finishes.
 */
package com.telviren.idg.sdk.activity;

import ai.icenter.face3d.native_lib.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;

import app.ocr.portrait.BaseCaptureActivity;
import app.face.capture.CameraFragment;
import app.face.capture.Face3DCameraFragment;
import app.face.capture.GuideVideoFragment;
import app.face.capture.HelpVideoFragment;
import app.face.capture.LoadingFragment;
import app.face.capture.OvalGuideFragment;
import app.face.capture.PortraitOvalFragment;
import app.callback.MessageCallback;
import app.callback.SdkCallback;
import app.idg.remote.IdgApiClient;
import ekyc.ui.BaseCaptureFragment;
import ekyc.ui.Camera2Fragment;
import ekyc.ui.CameraCaptureFragment;
import ekyc.ui.ErrorCodeTask;
import ekyc.ui.ValidationNoticeTask;
import ekyc.ui.CardRealnessUpdater;
import ekyc.ui.DocumentPhotoMissingRunnable;
import ekyc.ui.FaceCompareRunnable;
import ekyc.ui.EkycValidationFragment;
import ekyc.ui.ExpiryStatusUpdater;
import ekyc.ui.FrontCaptureFragment;
import ekyc.ui.HelpCardFragment;
import ekyc.ui.HelpPortraitFragment;
import ekyc.ui.ValidNoticeTask;
import ekyc.ui.PortraitCaptureFragment;
import ekyc.ui.BirthDayProbUpdater;
import ekyc.ui.CorrectIconRunnable;
import ekyc.ui.IdentityCardRunnable;
import ekyc.ui.QrMatchResultRunnable;
import ekyc.ui.NameProbUpdater;
import ekyc.ui.QrScanFragment;
import ekyc.ui.RearCardFragment;
import ekyc.ui.ResultFragment;
import ekyc.ui.ResultFragment2;
import ekyc.ui.ResultFragment3;
import ekyc.ui.SameTypeUpdater;
import ekyc.ui.SelectDocumentFragment;
import ekyc.ui.ServerVersionRunnable;
import ekyc.ui.QualityCheckTask;
import app.ui.result.callback.ResultCallback;
import app.ui.result.callback.RetryCallback;
import app.config.AppConfig;
import app.config.DialogUtils;
import app.config.ToastDialogRunnable;
import app.config.ViewUtils;
import app.face3d.image.ImageUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;
import com.telviren.idg.sdk.model.CustomerInformation;
import com.telviren.idg.sdk.model.DriverLicense;
import com.telviren.idg.sdk.model.ExtraInfoObject;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.MaskedObject;
import com.telviren.idg.sdk.model.Passport;
import com.telviren.idg.sdk.model.ValidationObject;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import one.credify.sdk.R;

import org.json.JSONException;

/**
 * The activity is the listener for every fragment it creates, so each screen hands control back
 * here and the next fragment is chosen from the current AppConfig values.
 */
public class VnptIdentityActivity extends BaseCaptureActivity implements
        FrontCaptureFragment.CaptureCallback,
        RearCardFragment.CaptureCallback,
        PortraitCaptureFragment.PortraitListener,
        SelectDocumentFragment.SelectListener,
        ResultFragment2.ResultListener,
        RetryCallback,
        ResultCallback,
        ResultFragment.ResultListener,
        HelpCardFragment.UnderstandListener, app.callback.ResultCallback, SdkCallback,
        MessageCallback,
        QrScanFragment.QrResultListener,
        GuideVideoFragment.Callback,
        HelpVideoFragment.HelpVideoCallback {
    /**
     * The four done flags below are what isAllDone reads; each check sets its own flag on its
     * normal and exception paths, or the photo callbacks preset it when that check is turned off.
     */
    public boolean ocrDone = false;//证件识别 完成没
    public boolean compareDone = false;//人脸比对 完成没
    public boolean livenessDone = false;//活性 完成没
    public boolean captured = false;//已拍 人像
    public boolean maskedDone = false;//口罩检测 完成没
    public FragmentManager fragmentManager;
    /**
     * Only the first entry is tested in setupViews and requestPermission, and the whole array is
     * requested under code 20190.
     */
    public String[] permissions = new String[]{"android.permission.CAMERA"}; //相机权限
    /**
     * Every upload and server call is posted to this thread's handler; a looper handles posts one
     * after another in order, so for example the front liveness check queued after the front
     * upload sees hashFront already set.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public String infoResult = "";//证件信息
    public String compareResult = "";//人脸比对 结果
    public String livenessResult = "";//活性结果
    public String registerResult = "";//人脸注册结果
    public String hashFront = "";//正面 hash
    public String hashRear = "";//反面 hash
    public String maskedResult = "";//口罩 结果
    public String hashPortrait = "";//人像 hash
    public String hashNearPortrait = "";//近人像
    public String hashFarPortrait = "";//远人像
    /**
     * Set from the 3D upload in onResult; when non-empty, setDataResult returns it together with
     * the scan file path.
     */
    public String hashScan3dPortrait = "";
    /**
     * Raw server replies of the front and rear card liveness checks; they are parsed into
     * frontLivenessOk and rearLivenessOk and passed through unchanged in the result Intent.
     */
    public String livenessCardFrontResult = "";
    public String livenessCardRearResult = "";
    public boolean networkTimeout = false;//网络超时
    public boolean frontLivenessOk = false;//正面 活性 ok
    public boolean rearLivenessOk = false;//背面 活性 ok
    /**
     * Set by checkFrontCardLiveness and requestOcr from the server reply; while true,
     * fillCustomerInformation marks OCR as failed and the liveness screen is told of it.
     */
    public boolean faceSwapping = false;
    public Bitmap frontBitmap;//正面
    public Bitmap rearBitmap;//背面
    public Bitmap portraitBitmap;//人像
    public CustomerInformation customerInfo = new CustomerInformation();//客户信息
    public boolean expireWarning = false;//证件过期
    public boolean sampleTypeOk = true;//正反面 同一类证
    public String serverVersion = "";//服务器版本
    /**
     * Result of ViewUtils.isCardNumberValid on the OCR reply; when false, the six flags below are
     * filled from the same reply and shown as reasons.
     */
    public boolean validCard = false;
    /**
     * True only when the OCR reply carried the success code and an object; it gates the expiry,
     * number and card liveness rows in displayOcrResult and is stored as show_ocr_success.
     */
    public boolean ocrSuccessFlag = false;
    /**
     * True when the OCR reply gives a verdict on whether front and rear are the same document
     * type, either the success reply or the mismatch error; sampleTypeOk is only reported while
     * this is set.
     */
    public boolean showSampleType = false;
    /**
     * These six flags are filled only when validCard is false, each from its own ViewUtils check
     * of the OCR reply, and are handed to ValidationNoticeTask.
     */
    public boolean cardFlagG = false;
    public boolean qrCodeFlagH = false;
    public boolean activeQrFlag = false;
    public boolean ccgcFlag = false;
    public boolean cardFlagK = false;
    /**
     * Set from ViewUtils.checkMaskedFaceFlag when the OCR reply carries IDG-00010003;
     * displayOcrResult then shows the missing document photo notice.
     */
    public boolean maskedFaceFlag = false;
    public boolean cardFlagM = false;
    /**
     * Written only through setAllowAddFace and returned as CHECK_ALLOW_ADDFACE.
     */
    public boolean allowAddFace = false;
    /**
     * Tells the next showUiFragment call to add the document camera fragment too, for start
     * screens that did not add it in initFragments; showUiFragment clears it after one use.
     */
    public boolean pendingCameraFragment = false;
    /**
     * Per-check verdicts, serialized to JSON as VALIDATION_RESULT in setDataResult.
     */
    public ValidationObject validationObject = new ValidationObject();
    /**
     * Filled from an identity card OCR reply and compared with the QR fields in
     * displayQrMatchResult; they stay empty for other document types, which makes that comparison
     * skip.
     */
    public String cardId = "";
    public String cardName = "";
    public String birthDayDigits = "";//出生日期 (仅数字)

    /**
     * Static helpers such as this one give the anonymous Runnables posted to the background
     * handler one entry point for instance methods and fields.
     */
    public static void startFrontLivenessCheck(VnptIdentityActivity activity) {
        activity.checkFrontCardLiveness();
    }

    public static void startOcr(VnptIdentityActivity activity) {
        activity.requestOcr();
    }

    //反面 活性检测
    public static void checkRearCardLiveness(VnptIdentityActivity activity) {
        // Runs on the background thread after the rear upload posted before it, so hashRear is set
        // unless that upload failed or was skipped. A timeout sets networkTimeout, and later calls
        // that test it then skip the network.
        try {
            if (!activity.networkTimeout) {
                activity.livenessCardRearResult = IdgApiClient.checkCardLiveness(activity.hashRear);
            }
        } catch (InterruptedIOException e) {
            activity.networkTimeout = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Parsing sits in finally so it runs even after an exception, using whatever reply is
            // stored. rearLivenessOk is only ever set to true here, so a missing, failed or fake
            // reply leaves its earlier value: false, or true when preset for single-sided
            // documents or when auto focus is off.
            BaseResultResponse response;
            if (!ViewUtils.isEmpty(activity.livenessCardRearResult)
                    && (response = new Gson().fromJson(activity.livenessCardRearResult,
                    new TypeToken<BaseResultResponse<LivenessResult>>() {
                    }.getType())) != null
                    && response.getMessage() != null && response.getMessage().equals("IDG-00000000")
                    && ((LivenessResult) response.getObject()).getLiveness() != null
                    && !((LivenessResult) response.getObject()).isFake_liveness()) {
                activity.rearLivenessOk = true;
            }
        }
    }

    //上传 人像
    public static void uploadPortrait(VnptIdentityActivity activity, Bitmap bitmap) {
        try {
            // Skipped after an earlier timeout, leaving hashPortrait empty;
            // fillCustomerInformation then falls back to the far portrait hash.
            if (!activity.networkTimeout) {
                String hash;
                // The returned hash doubles as the customer's ipfs value; the 3D flow in onResult
                // sets that value from the far portrait hash instead.
                activity.hashPortrait = hash = IdgApiClient.uploadPortraitImage(activity.getApplicationContext(), bitmap);
                activity.customerInfo.setIpfs(hash);
            }
        } catch (InterruptedIOException e) {
            activity.networkTimeout = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFragment(VnptIdentityActivity activity, BaseCaptureFragment fragment) {
        activity.showUiFragment(fragment);
    }

    //人脸比对
    public static void compareFace(VnptIdentityActivity activity) {
        // match holds the verdict until the finally block, which marks compareSuccess and copies
        // serverVersion into validationObject only on a match.
        boolean match = false;
        try {
            if (!activity.networkTimeout) {
                // After a timeout the call is skipped and the previous compareResult, empty by
                // default, is parsed; Gson returns null for an empty string, so no match is
                // recorded.
                activity.compareResult = IdgApiClient.compareFaces();
            }
            BaseResultResponse response = new Gson().fromJson(activity.compareResult,
                    new TypeToken<BaseResultResponse<CompareFaceObject>>() {
                    }.getType());
            // serverVersion is taken from any reply that carries one, success or not.
            if (response != null && response.getServer_version() != null) {
                activity.serverVersion = response.getServer_version();
            }
            // A match needs the success code and a msg of MATCH in any letter case; for example
            // "match" passes through toUpperCase, while any other msg or a non-success code leaves
            // match false.
            if (response != null && response.getMessage() != null
                    && response.getMessage().equals("IDG-00000000")
                    && ((CompareFaceObject) response.getObject()).getMsg().toUpperCase().equals("MATCH")) {
                match = true;
            }
            // compareDone is set on the normal path and in both handlers below, so a failed
            // compare still counts as finished.
            activity.compareDone = true;
        } catch (SocketTimeoutException e) {
            activity.networkTimeout = true;
            activity.compareDone = true;
        } catch (Exception e) {
            Log.e("IDG_VNPTIdentity", "Cannot compare -> " + e);
            activity.compareDone = true;
        } finally {
            if (match) {
                activity.customerInfo.setCompareSuccess(true);
                activity.validationObject.setVersion_server(activity.serverVersion);
            }
        }
        // Each of the four checks ends with this test, so whichever one completes the set opens
        // the final result while earlier ones fall through.
        if (activity.isAllDone()) {
            activity.showFinalResult();
        }
    }

    public static void startShowOcrResult(VnptIdentityActivity activity) {
        activity.showOcrResult();
    }

    //口罩 检测
    public static void checkMaskedFace(VnptIdentityActivity activity) {
        // Posted only when AppConfig.isProcessing is on; otherwise onPhotoCaptured and onResult
        // preset maskedDone and a passing mask verdict.
        try {
            if (!activity.networkTimeout) {
                activity.maskedResult = IdgApiClient.checkMaskedFace();
            }
            activity.maskedDone = true;
        } catch (InterruptedIOException e) {
            activity.networkTimeout = true;
            activity.maskedDone = true;
        } catch (IOException e) {
            e.printStackTrace();
            activity.maskedDone = true;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.maskedDone = true;
        } finally {
            // The reply is parsed in finally so a stored reply is read even after an exception;
            // only masked equal to "no" marks the check as passed.
            try {
                BaseResultResponse response = new Gson().fromJson(activity.maskedResult,
                        new TypeToken<BaseResultResponse<MaskedObject>>() {
                        }.getType());
                if (response != null && response.getMessage() != null
                        && response.getMessage().equals("IDG-00000000") && response.getObject() != null
                        && !ViewUtils.isEmpty(((MaskedObject) response.getObject()).getMasked())
                        && ((MaskedObject) response.getObject()).getMasked().equals("no")) {
                    activity.customerInfo.setMarkedSucess(true);
                }
                // Both the screen and the stored verdict pass only when processing is on and the
                // mask check passed; for example isProcessing true with masked "yes" gives false.
                if (AppConfig.autoCapture && AppConfig.saveImage) {
                    activity.ekycValidationFragment.showMaskedFaceResult(AppConfig.isProcessing && activity.customerInfo.isMarkedSucess());
                }
                activity.validationObject.setMasked_face(AppConfig.isProcessing && activity.customerInfo.isMarkedSucess());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set again here so the flag holds even if the parsing above threw.
            activity.maskedDone = true;
        }
        if (activity.isAllDone()) {
            activity.showFinalResult();
        }
    }

    //人脸 活性
    public static void checkFaceLiveness(VnptIdentityActivity activity) {
        // Success needs liveness "success", eyes "yes" and blur other than "yes"; for example
        // success, yes, no passes, while success, yes, yes fails on blur.
        boolean liveness = false;
        boolean eyeOpen = false;
        boolean blurFace = false;
        try {
            // STANDARD uses the 2D check and ADVANCED the 3D one; there is no networkTimeout test
            // here, and for any other version livenessResult keeps its previous value.
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                activity.livenessResult = IdgApiClient.checkLiveness();
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                activity.livenessResult = IdgApiClient.checkLiveness3d();
            }
            BaseResultResponse response = new Gson().fromJson(activity.livenessResult,
                    new TypeToken<BaseResultResponse<LivenessResult>>() {
                    }.getType());
            if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00000000")
                    && ((LivenessResult) response.getObject()).getLiveness().equals("success")) {
                liveness = true;
            }
            if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00000000")
                    && ((LivenessResult) response.getObject()).getIs_eye_open().equals("yes")) {
                eyeOpen = true;
            }
            if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00000000")
                    && ((LivenessResult) response.getObject()).getBlur_face().equals("yes")) {
                blurFace = true;
            }
            activity.livenessDone = true;
        } catch (InterruptedIOException e) {
            activity.networkTimeout = true;
            e.printStackTrace();
            activity.livenessDone = true;
        } catch (Exception e) {
            e.printStackTrace();
            activity.livenessDone = true;
        } finally {
            // Only ever sets success; a failed check leaves livenessSuccess as it was, which is
            // false unless preset because liveness checking is off.
            if (liveness && eyeOpen && !blurFace) {
                activity.customerInfo.setLivenessSuccess(true);
            }
            if (AppConfig.autoCapture) {
                // With processing on, a failed mask check takes precedence and the liveness
                // failure screen is shown instead of the liveness reply.
                if (AppConfig.isProcessing && !activity.customerInfo.isMarkedSucess()) {
                    activity.resultFragment2.showLivenessFailure();
                } else {
                    activity.resultFragment2.handleLivenessResult(activity.livenessResult);
                }
                if (AppConfig.saveImage) {
                    activity.ekycValidationFragment.showLivenessResult(activity.livenessResult, activity.faceSwapping);
                }
            }
            // The stored verdict is the liveness answer alone, without the eye and blur tests that
            // customerInfo uses.
            activity.validationObject.setLiveness_face(liveness);
        }
        if (activity.isAllDone()) {
            activity.showFinalResult();
        }
    }

    /**
     * Returns the value so a caller can set it and use it in one expression.
     */
    public static boolean setAllowAddFace(VnptIdentityActivity activity, boolean allowAddFace) {
        activity.allowAddFace = allowAddFace;
        return allowAddFace;
    }

    public static boolean setNetworkTimeout(VnptIdentityActivity activity, boolean networkTimeout) {
        activity.networkTimeout = networkTimeout;
        return networkTimeout;
    }

    public static void finishWithResult(VnptIdentityActivity activity) {
        activity.setDataResult();
    }

    //显示 证件识别 结果
    public static void displayOcrResult(VnptIdentityActivity activity) {
        // Does nothing until requestOcr has set ocrDone.
        if (activity.ocrDone) {
            activity.resultFragment2.handleOcrResult(activity.infoResult);
            // The detailed validation screen is fed only when saveImage is on; each update is
            // posted through the fragment's host activity and skipped while that host is null.
            if (AppConfig.saveImage) {
                EkycValidationFragment validationFragment = activity.ekycValidationFragment;
                String info = activity.infoResult;
                try {
                    if (validationFragment.getHostActivity() != null) {
                        validationFragment.getHostActivity()
                                .runOnUiThread(new QualityCheckTask(validationFragment, info));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Expiry, number validity and card liveness rows appear only for a successful OCR;
                // the reason list and error code rows are added only when the number check also
                // failed.
                if (activity.ocrSuccessFlag) {
                    EkycValidationFragment expireFragment = activity.ekycValidationFragment;
                    boolean expire = activity.expireWarning;
                    if (expireFragment.getHostActivity() != null) {
                        expireFragment.getHostActivity()
                                .runOnUiThread(new ExpiryStatusUpdater(expireFragment, expire));
                    }
                    EkycValidationFragment numberFragment = activity.ekycValidationFragment;
                    boolean valid = activity.validCard;
                    if (numberFragment.getHostActivity() != null) {
                        numberFragment.getHostActivity()
                                .runOnUiThread(new ValidNoticeTask(numberFragment, valid));
                    }
                    EkycValidationFragment livenessFragment = activity.ekycValidationFragment;
                    boolean cardLiveness = activity.isCardLivenessOk();
                    if (livenessFragment.getHostActivity() != null) {
                        livenessFragment.getHostActivity()
                                .runOnUiThread(new CardRealnessUpdater(livenessFragment, cardLiveness));
                    }
                    if (!activity.validCard) {
                        EkycValidationFragment errorFragment = activity.ekycValidationFragment;
                        boolean flagG = activity.cardFlagG;
                        boolean flagH = activity.qrCodeFlagH;
                        boolean activeQr = activity.activeQrFlag;
                        boolean ccgc = activity.ccgcFlag;
                        boolean flagK = activity.cardFlagK;
                        boolean flagM = activity.cardFlagM;
                        if (errorFragment.getHostActivity() != null) {
                            errorFragment.getHostActivity()
                                    .runOnUiThread(new ValidationNoticeTask(errorFragment, activeQr, ccgc, flagK, flagM,
                                            flagG, flagH));
                        }
                        EkycValidationFragment noticeFragment = activity.ekycValidationFragment;
                        if (noticeFragment.getHostActivity() != null) {
                            noticeFragment.getHostActivity()
                                    .runOnUiThread(new ErrorCodeTask(noticeFragment));
                        }
                    }
                }
                // The same-type row appears both for a successful OCR and for the front and rear
                // mismatch error.
                if (activity.showSampleType) {
                    EkycValidationFragment sameTypeFragment = activity.ekycValidationFragment;
                    boolean sameType = activity.sampleTypeOk;
                    if (sameTypeFragment.getHostActivity() != null) {
                        sameTypeFragment.getHostActivity()
                                .runOnUiThread(new SameTypeUpdater(sameTypeFragment, sameType));
                    }
                }
                // QR-side details are shown only for a CCGC identity card with QR scanning active,
                // the same configuration that sends onUnderstand to the QR scanner.
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                        && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()
                        && AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()) {
                    ResultFragment3 qrFragment = activity.resultFragment3;
                    String qrInfo = activity.infoResult;
                    if (qrFragment.getHostActivity() != null) {
                        qrFragment.getHostActivity()
                                .runOnUiThread(new IdentityCardRunnable(qrFragment, qrInfo));
                    }
                }
            }
            // A failed card liveness on either side overrides a successful OCR in customerInfo.
            if (!activity.isCardLivenessOk()) {
                activity.customerInfo.setOcrSuccess(false);
            }
            ResultFragment2 resultFragment;
            if (activity.maskedFaceFlag && (resultFragment = activity.resultFragment2).getHostActivity() != null) {
                resultFragment.getHostActivity()
                        .runOnUiThread(new DocumentPhotoMissingRunnable(resultFragment));
            }
        }
    }

    //显示 人脸比对 结果
    public static void displayCompareResult(VnptIdentityActivity activity) {
        // The compare result and server version rows are shown only in autoCapture mode.
        if (AppConfig.autoCapture) {
            ResultFragment2 compareFragment = activity.resultFragment2;
            String compare = activity.compareResult;
            if (compareFragment.getHostActivity() != null) {
                compareFragment.getHostActivity()
                        .runOnUiThread(new FaceCompareRunnable(compareFragment, compare));
            }
            ResultFragment2 versionFragment = activity.resultFragment2;
            String version = activity.serverVersion;
            if (versionFragment.getHostActivity() != null) {
                versionFragment.getHostActivity()
                        .runOnUiThread(new ServerVersionRunnable(versionFragment, version));
            }
        }
    }

    //二维码 内容 与 识别结果 对比
    public static void displayQrMatchResult(VnptIdentityActivity activity) {
        // Compares three QR fields with the OCR result. lastImagePath is split on "|" and needs at
        // least five parts: part 0 is matched against cardId, part 2 against cardName ignoring
        // case and part 3 against birthDayDigits. For example "123|x|A B|01011990|y" with cardId
        // "123", cardName "a b" and birth day "01/01/1990" matches all three, so matchCount
        // reaches 3.
        int matchCount = 0;
        String[] parts;
        if (!ViewUtils.isEmpty(activity.cardId) && !ViewUtils.isEmpty(activity.cardName)
                && !ViewUtils.isEmpty(activity.birthDayDigits) && activity.resultFragment3 != null
                && !ViewUtils.isEmpty(AppConfig.lastImagePath)
                && (parts = AppConfig.lastImagePath.split("\\|")) != null && parts.length > 4) {
            ResultFragment3 qrFragment = activity.resultFragment3;
            // matchCount is assigned 1 rather than incremented because this is the first of the
            // three tests.
            if (parts[0].trim().equals(activity.cardId)) {
                matchCount = 1;
                if (qrFragment.getHostActivity() != null) {
                    qrFragment.getHostActivity().runOnUiThread(new CorrectIconRunnable(qrFragment, true));
                }
            } else {
                if (qrFragment.getHostActivity() != null) {
                    qrFragment.getHostActivity().runOnUiThread(new CorrectIconRunnable(qrFragment, false));
                }
            }
            qrFragment = activity.resultFragment3;
            if (parts[2].trim().equalsIgnoreCase(activity.cardName)) {
                matchCount++;
                if (qrFragment.getHostActivity() != null) {
                    qrFragment.getHostActivity().runOnUiThread(new NameProbUpdater(qrFragment, true));
                }
            } else {
                if (qrFragment.getHostActivity() != null) {
                    qrFragment.getHostActivity().runOnUiThread(new NameProbUpdater(qrFragment, false));
                }
            }
            qrFragment = activity.resultFragment3;
            if (parts[3].trim().equals(activity.birthDayDigits)) {
                matchCount++;
                if (qrFragment.getHostActivity() != null) {
                    qrFragment.getHostActivity().runOnUiThread(new BirthDayProbUpdater(qrFragment, true));
                }
            } else {
                if (qrFragment.getHostActivity() != null) {
                    qrFragment.getHostActivity().runOnUiThread(new BirthDayProbUpdater(qrFragment, false));
                }
            }
        }
        // The summary on resultFragment2 is true only when all three fields matched; if the guard
        // above failed, matchCount stays 0 and false is shown.
        ResultFragment2 resultFragment;
        if ((resultFragment = activity.resultFragment2) != null) {
            if (matchCount == 3) {
                if (resultFragment.getHostActivity() != null) {
                    resultFragment.getHostActivity().runOnUiThread(new QrMatchResultRunnable(resultFragment, true));
                }
            } else {
                if (resultFragment.getHostActivity() != null) {
                    resultFragment.getHostActivity().runOnUiThread(new QrMatchResultRunnable(resultFragment, false));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vnpt_identity;
    }

    @Override
    public void setupViews() {
        //权限检查
        if (ContextCompat.checkSelfPermission(this, permissions[0]) !=
                PackageManager.PERMISSION_GRANTED) {
            // The request is answered asynchronously in onRequestPermissionsResult, so the
            // fragments below are built whatever the outcome.
            requestPermission();
        }
        //初始化 fragment 和 UI
        initFragments();
        //护照 和 驾照 没有 背面
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            // Single-sided documents have no rear liveness check, so the rear flag is preset or
            // isCardLivenessOk would fail for them; onSelected presets it again when the type is
            // picked later.
            rearLivenessOk = true;
        }
        // Clears images kept in IdgApiClient from an earlier run before any capture.
        IdgApiClient.clearImages();
        // The background thread starts here and its handler is built from its looper; onDestroy
        // quits and joins it.
        backgroundThread = new HandlerThread("OkHttpBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    //证件正面回调
    @Override
    public void onCapture(Bitmap bitmap, Bitmap originalBitmap) {
        // If either image is missing or recycled the callback stops with no further step.
        if (ViewUtils.isNullOrRecycled(bitmap, originalBitmap)) return;
        // A copy is stored, so recycling the cropped input below does not affect it; with auto
        // crop off the uncropped original is kept instead.
        if (AppConfig.isAutoCrop)
            frontBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        else frontBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();

        // The upload is posted before the liveness check so the check, run later on the same
        // thread, reads the new hashFront.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap front = frontBitmap;
                try {
                    hashFront = IdgApiClient.uploadFrontImage(getApplicationContext(), front);
                } catch (InterruptedIOException e) {
                    networkTimeout = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // With auto focus off the front liveness check is skipped and counted as passed.
                if (AppConfig.useAutoFocus) {
                    VnptIdentityActivity.startFrontLivenessCheck(VnptIdentityActivity.this);
                } else frontLivenessOk = true;
            }
        });
        // Identity and military cards go on to rear capture; passports and driver licenses have no
        // rear, so OCR is queued now and the portrait step opens at once. Any other type value
        // takes neither path.
        if (AppConfig.documentType != SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                && AppConfig.documentType != SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                    || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VnptIdentityActivity.startOcr(VnptIdentityActivity.this);
                    }
                });
                // enableLog shows the portrait guide first; otherwise the portrait camera opens
                // directly.
                if (AppConfig.enableLog) {
                    openPortraitGuide();
                } else openPortraitCamera();
            }
        } else {
            showUiFragment(this.rearCardFragment);
        }
    }

    //证件反面回调
    @Override
    public void onRearCaptured(Bitmap bitmap, Bitmap originalBitmap) {
        // Unlike the front callback, the input images are not recycled here.
        if (ViewUtils.isNullOrRecycled(bitmap, originalBitmap)) return;
        if (AppConfig.isAutoCrop)
            rearBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        else rearBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Upload, rear liveness and OCR are posted in that order, so both hashes and both liveness
        // flags are settled before requestOcr reads them.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap rear = rearBitmap;
                try {
                    if (!networkTimeout) {
                        hashRear = IdgApiClient.uploadRearImage(getApplicationContext(), rear);
                    }
                } catch (InterruptedIOException e) {
                    networkTimeout = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // As for the front, turning auto focus off counts the rear as passed.
                if (AppConfig.useAutoFocus) VnptIdentityActivity.checkRearCardLiveness(VnptIdentityActivity.this);
                else rearLivenessOk = true;
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                VnptIdentityActivity.startOcr(VnptIdentityActivity.this);
            }
        });
        if (AppConfig.enableLog) openPortraitGuide();
        else openPortraitCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //正反面 活性 都 ok
    public boolean isCardLivenessOk() {
        // Both sides must pass; for single-sided documents the rear flag is preset to true.
        boolean ok = frontLivenessOk && rearLivenessOk;
        Log.d("IDG_VNPTIdentity", String.valueOf(ok));
        return ok;
    }

    //自拍 回调
    @Override
    public void onPhotoCaptured(Bitmap bitmap, Bitmap originalBitmap, Bitmap rawBitmap) {
        // Only the processed image is checked; originalBitmap and rawBitmap are not used here.
        if (ViewUtils.isNullOrRecycled(bitmap)) return;

        // The copy is made before recycling so the background upload still has valid pixels.
        final Bitmap portraitCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        bitmap.recycle();
        // captured lets requestOcr show the OCR result itself if it finishes after this point.
        captured = true;
        showLoading();
        // For STANDARD and ADVANCED this is the negation of the test in the last task below, so
        // liveness is either counted as passed here or checked there.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue() ? !AppConfig.checkLivenessStandard
                : AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()
                && !AppConfig.checkLivenessAdvanced) {
            livenessDone = true;
            customerInfo.setLivenessSuccess(true);
        }
        // The mask check runs only with processing on; otherwise it is counted as passed now.
        if (!AppConfig.isProcessing) {
            maskedDone = true;
            customerInfo.setMarkedSucess(true);
        }
        // The six tasks run in order on one thread, each starting after the previous returns:
        // portrait upload, early result screen, face compare, OCR result display, mask check,
        // liveness check.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                VnptIdentityActivity.uploadPortrait(VnptIdentityActivity.this, portraitCopy);
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // The screen is switched early only with autoCapture on and both isProcessing and
                // showGuide off; saveImage picks the detailed resultFragment over resultFragment2.
                if (AppConfig.autoCapture && !AppConfig.isProcessing && !AppConfig.showGuide) {
                    if (AppConfig.saveImage) {
                        VnptIdentityActivity activity = VnptIdentityActivity.this;
                        VnptIdentityActivity.showFragment(activity, activity.resultFragment);
                    } else {
                        VnptIdentityActivity activity = VnptIdentityActivity.this;
                        VnptIdentityActivity.showFragment(activity, activity.resultFragment2);
                    }
                }
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                VnptIdentityActivity.compareFace(VnptIdentityActivity.this);
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.autoCapture) {
                    VnptIdentityActivity.startShowOcrResult(VnptIdentityActivity.this);
                }
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.isProcessing) {
                    VnptIdentityActivity.checkMaskedFace(VnptIdentityActivity.this);
                }
            }
        });
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue() ? AppConfig.checkLivenessStandard
                        : AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()
                        && AppConfig.checkLivenessAdvanced) {
                    VnptIdentityActivity.checkFaceLiveness(VnptIdentityActivity.this);
                }
            }
        });
        // portraitBitmap is read back from the saved preview file; setDataResult uses it only to
        // decide whether to return PORTRAIT_IMAGE.
        portraitBitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(getApplicationContext(), "portrait_preview"));
    }

    @Override
    public void onSupportClick() {
        // STANDARD shows the portrait help image and ADVANCED the oval guide.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            showUiFragment(this.helpPortraitFragment);
        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            showUiFragment(this.portraitOvalFragment);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("IDG_VNPTIdentity", "onDestroy");
        // The checks still queued are dropped, so join waits only for the call under way before
        // the handler is dropped.
        backgroundHandler.removeCallbacksAndMessages(null);
        // quitSafely needs API 18; older versions fall back to quit.
        if (Build.VERSION.SDK_INT >= 18) {
            backgroundThread.quitSafely();
        } else {
            backgroundThread.quit();
        }
        try {
            // Waits for the task under way to return; if interrupted, the fields keep their
            // references.
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // On the result screen, back returns the collected result instead of asking to leave.
        if (BaseCaptureFragment.uiState == SDKEnum.UIFragmentEnum.RESULT.getValue()) {
            setDataResult();
            return;
        }
        AlertDialog.Builder builder;
        // The second argument of AlertDialog.Builder is a theme resource id, passed only when
        // Camera2 is supported.
        if (ViewUtils.supportsCamera2()) {
            builder = new AlertDialog.Builder(this, 16974374);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(R.string.ekyc_notice_from_contest)
                .setMessage(R.string.back_pressed_guide_msg)
                .setPositiveButton(R.string.back_pressed_guide_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving here finishes without setResult, so the caller receives the
                        // default cancelled result.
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

    //请求 权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 20190 is the code used by requestPermission and the rationale dialog below; other codes
        // are left to the superclass.
        if (requestCode == 20190) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            int countPermissions = 0; //被拒绝的 权限 计数
            // Only denied entries are collected; when everything was granted countPermissions
            // stays 0 and no dialog is shown.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[i], grantResults[i]);
                    countPermissions++;
                }
            }
            Iterator<Map.Entry<String, Integer>> iter;
            if (countPermissions != 0 && (iter = perms.entrySet().iterator()).hasNext()) {
                // Only the first denied entry the map yields is tested. If a rationale should be
                // shown, the dialog asks again; otherwise it offers the app settings screen.
                // Refusing either dialog finishes the activity.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, iter.next().getKey())) {
                    DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission),
                            getResources().getString(R.string.request_permission), new DialogUtils.DialogListener() {
                                @Override
                                public void onPositive() {
                                    ActivityCompat.requestPermissions(VnptIdentityActivity.this, permissions, 20190);
                                }

                                @Override
                                public void onNegative() {
                                    finish();
                                }
                            });
                } else {
                    DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission),
                            getResources().getString(R.string.request_permission_denied), new DialogUtils.DialogListener() {
                                @Override
                                public void onPositive() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    // The activity finishes right after opening the settings
                                    // screen.
                                    finish();
                                }

                                @Override
                                public void onNegative() {
                                    finish();
                                }
                            });
                }
            }
        }
    }

    //选择 证件类型 回调
    @Override
    public void onSelected(int type) {
        // Picks the guide image by document type and language; for identity cards an active QR
        // overrides CCGC, which overrides the default. For example an identity card with English,
        // CCGC and QR active gets guide_ccgc_qr_en, and a language other than Vietnamese or
        // English keeps guide_cmt for every type.
        int guideId = R.drawable.guide_cmt;
        if (type == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                guideId = R.drawable.guide_cmt;
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    guideId = R.drawable.guide_ccgc;
                }
                if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()) {
                    guideId = R.drawable.guide_ccgc_qr;
                }
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                guideId = R.drawable.guide_cmt_en;
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    guideId = R.drawable.guide_ccgc_en;
                }
                if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()) {
                    guideId = R.drawable.guide_ccgc_qr_en;
                }
            }
        } else if (type == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.PASSPORT.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                guideId = R.drawable.guide_hochieu;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                guideId = R.drawable.guide_hochieu_en;
            }
        } else if (type == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                guideId = R.drawable.guide_military;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                guideId = R.drawable.guide_military_en;
            }
        } else if (type == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue();
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                guideId = R.drawable.guide_bang_lai_xe;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                guideId = R.drawable.guide_bang_lai_xe_en;
            }
        }
        // A new help card fragment replaces the one built in initHelpCardFragment, so later
        // screens refer to this one.
        HelpCardFragment helpCard = HelpCardFragment.newInstance(guideId);
        this.helpCardFragment = helpCard;
        helpCard.listener = this;
        showUiFragment(helpCard);  //显示 证件 指引
        // Same preset as in setupViews, repeated because the type can be chosen after setup.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            rearLivenessOk = true;
        }
    }

    @Override
    public void onExit() {
        setDataResult();
    }

    @Override
    public void onRetry() {//重新 拍照
        // Only the camera fragment for the configured API is switched; initFragments builds just
        // one of the two.
        if (AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA1.getValue())
            this.cameraCaptureFragment.switchCamera();
        else if (AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA2.getValue())
            this.camera2Fragment.switchCamera();
    }

    @Override
    public void onUnderstand() {
        // QR-enabled CCGC identity cards scan the QR code first; every other case goes straight to
        // front capture and adds the camera fragment with it.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() &&
                AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue() &&
                AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            showUiFragment(this.qrScanFragment);
        } else {
            pendingCameraFragment = true;
            showUiFragment(this.frontCaptureFragment);
        }
    }

    @Override
    public void onResultReady() {
        openPortraitCamera();
    }

    @Override
    public void onData(Utils.a_2 faceStatus) {
        // Frame feedback and progress go straight to the oval screen, which initFragments builds
        // for non-STANDARD versions.
        this.portraitOvalFragment.updateFeedback(faceStatus);//人脸 状态
    }

    @Override
    public void onProgress(int percent) {
        this.portraitOvalFragment.setStep(percent);//进度条
    }

    @Override
    public void onResult(final String nearPortraitPath, final String farPortraitPath, final String scan3dPath) {
        // All three files are needed; any empty path restarts face capture from the help video.
        if (!ViewUtils.isEmpty(nearPortraitPath) && !ViewUtils.isEmpty(farPortraitPath) && !ViewUtils.isEmpty(scan3dPath)) {
            captured = true;
            // Without the guide, the 3D capture itself counts as a passed liveness check; with it,
            // checkFaceLiveness runs as the last task below.
            if (!AppConfig.showGuide) {
                livenessDone = true;
                customerInfo.setLivenessSuccess(true);
            }
            if (!AppConfig.isProcessing) {
                maskedDone = true;
                customerInfo.setMarkedSucess(true);
            }
            showLoading();
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Each upload is skipped after a timeout; here any IOException, not only a
                    // timeout, sets networkTimeout.
                    try {
                        if (!networkTimeout) {
                            // Each hash is stored both in this activity and in IdgApiClient; the
                            // far portrait hash becomes the customer's ipfs value.
                            hashNearPortrait = IdgApiClient.nearImage = IdgApiClient.uploadFile(nearPortraitPath, "near_portrait");
                            hashFarPortrait = IdgApiClient.farImage = IdgApiClient.uploadFile(farPortraitPath, "far_portrait");
                            hashScan3dPortrait = IdgApiClient.scan3dData = IdgApiClient.uploadFile(scan3dPath, "3d_portrait");
                            customerInfo.setIpfs(hashFarPortrait);
                        }
                    } catch (IOException e) {
                        VnptIdentityActivity.setNetworkTimeout(VnptIdentityActivity.this, true);
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The remaining tasks follow the same order as in onPhotoCaptured; the last one runs
            // the liveness check only when showGuide is on, the case not preset above.
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppConfig.autoCapture && !AppConfig.isProcessing && !AppConfig.showGuide) {
                        if (AppConfig.saveImage) {
                            VnptIdentityActivity activity = VnptIdentityActivity.this;
                            VnptIdentityActivity.showFragment(activity, activity.resultFragment);
                        } else {
                            VnptIdentityActivity activity = VnptIdentityActivity.this;
                            VnptIdentityActivity.showFragment(activity, activity.resultFragment2);
                        }
                    }
                }
            });
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    VnptIdentityActivity.compareFace(VnptIdentityActivity.this);
                }
            });
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppConfig.autoCapture) {
                        VnptIdentityActivity.startShowOcrResult(VnptIdentityActivity.this);
                    }
                }
            });
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppConfig.isProcessing) {
                        VnptIdentityActivity.checkMaskedFace(VnptIdentityActivity.this);
                    }
                }
            });
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AppConfig.showGuide) {
                        VnptIdentityActivity.checkFaceLiveness(VnptIdentityActivity.this);
                    }
                }
            });
        } else {
            captured = false;
            restartFaceCapture();
        }
    }

    @Override
    public void onMessage(String msg) {
        // Any message from the face camera restarts face capture.
        restartFaceCapture();
    }

    @Override
    public void onDialogAccepted() {
        // Same step as the non-QR path of onUnderstand.
        pendingCameraFragment = true;
        showUiFragment(this.frontCaptureFragment);
    }

    @Override
    public void onVideoFinished() {
        openPortraitCamera();
    }

    //初始化 界面 fragment
    public final void initFragments() {
        FragmentTransaction fragmentTransaction;
        // Every fragment is created and wired up front so later screens can be shown by reference;
        // camera and portrait variants are built only for the configuration chosen here.
        this.fragmentManager = getSupportFragmentManager();
        fragmentTransaction = this.fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);
        this.selectDocumentFragment = SelectDocumentFragment.newInstance();
        this.selectDocumentFragment.listener = this;
        this.frontCaptureFragment = FrontCaptureFragment.newInstance();
        this.frontCaptureFragment.callback = this;
        this.rearCardFragment = RearCardFragment.newInstance();
        this.rearCardFragment.callback = this;
        // STANDARD gets the selfie screen and any other version the oval screen; the other field
        // stays null.
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            PortraitCaptureFragment portraitFragment = PortraitCaptureFragment.newInstance();
            this.portraitCaptureFragment = portraitFragment;
            portraitFragment.listener = this;
            portraitFragment.cameraSwitchListener = this;
        } else {
            this.portraitOvalFragment = PortraitOvalFragment.newInstance();
            this.portraitOvalFragment.supportListener = this;
        }
        this.resultFragment2 = ResultFragment2.newInstance();
        this.resultFragment2.listener = this;
        this.ekycValidationFragment = EkycValidationFragment.newInstance();
        this.loadingFragment = LoadingFragment.newInstance();
        this.ovalGuideFragment = OvalGuideFragment.newInstance();
        this.ovalGuideFragment.listener = this;
        this.qrScanFragment = QrScanFragment.newInstance();
        this.qrScanFragment.resultListener = this;
        this.resultFragment3 = ResultFragment3.newInstance();
        this.guideVideoFragment = GuideVideoFragment.newInstance();
        this.guideVideoFragment.listener = this;
        this.helpVideoFragment = HelpVideoFragment.newInstance();
        this.helpVideoFragment.callback = this;
        this.resultFragment = ResultFragment.newInstance();
        this.resultFragment.callback = this;
        // Only one document camera fragment is built; ViewUtils.supportsCamera2 is the same test
        // that picks it everywhere else.
        if (ViewUtils.supportsCamera2()) this.camera2Fragment = new Camera2Fragment();
        else this.cameraCaptureFragment = new CameraCaptureFragment();
        if (ViewUtils.useCameraFragment()) {
            CameraFragment faceCamera = CameraFragment.newInstance();
            this.cameraFragment = faceCamera;
            faceCamera.resultCallback = this;
            faceCamera.sdkCallback = this;
            faceCamera.messageCallback = this;
        } else {
            this.face3DCameraFragment = Face3DCameraFragment.newInstance();
            this.face3DCameraFragment.resultCallback = this;
            this.face3DCameraFragment.frameListener = this;
        }
        initHelpPortraitFragment();
        initHelpCardFragment();
        // Start screen: debugMode shows document selection, enableLog the card guide, a CCGC
        // identity card with QR the scanner, and otherwise the document camera and front capture
        // are added together. Only that last path adds the camera fragment, so the others set
        // pendingCameraFragment before front capture.
        if (!AppConfig.debugMode) {
            if (AppConfig.enableLog) fragmentTransaction.add(R.id.uiContainer, this.helpCardFragment, "UIFragment");
            else {
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue() &&
                            AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                        fragmentTransaction.add(R.id.uiContainer, this.qrScanFragment, "UIFragment");
                    } else {
                        if (!ViewUtils.supportsCamera2()) {
                            fragmentTransaction.add(R.id.cameraContainer, this.cameraCaptureFragment, "CameraFragment");
                        } else
                            fragmentTransaction.add(R.id.cameraContainer, this.camera2Fragment, "CameraFragment");
                        fragmentTransaction.add(R.id.uiContainer, this.frontCaptureFragment, "UIFragment");
                    }
                } else {
                    if (!ViewUtils.supportsCamera2()) {
                        fragmentTransaction.add(R.id.cameraContainer, this.cameraCaptureFragment, "CameraFragment");
                    } else
                        fragmentTransaction.add(R.id.cameraContainer, this.camera2Fragment, "CameraFragment");
                    fragmentTransaction.add(R.id.uiContainer, this.frontCaptureFragment, "UIFragment");
                }
            }
        } else
            fragmentTransaction.add(R.id.uiContainer, this.selectDocumentFragment, "UIFragment");
        // commitAllowingStateLoss lets the commit go through even after the state was saved.
        fragmentTransaction.commitAllowingStateLoss();
        if (!ViewUtils.isEmpty(AppConfig.title)) customerInfo.setTitle(AppConfig.title);
    }

    //人像 指引
    public final void initHelpPortraitFragment() {
        // Vietnamese and any other language use the standard guide; English uses its _en variant.
        int guideId = R.drawable.guide_face_standard;
        if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
            guideId = R.drawable.guide_face_standard;
        } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
            guideId = R.drawable.guide_face_standard_en;
        }
        this.helpPortraitFragment = HelpPortraitFragment.newInstance(guideId);
        this.helpPortraitFragment.helpListener = this;
    }

    //证件 指引
    public final void initHelpCardFragment() {
        int guideId = R.drawable.guide_cmt;
        // In debugMode the default image stays, since onSelected builds the card guide once a type
        // is chosen.
        if (!AppConfig.debugMode) {
            // Switches on raw type values: the labels mark 2 as passport, 3 as military and 4 as
            // driver license, and case 1 uses the identity card guides with the same QR over CCGC
            // order as onSelected.
            switch (AppConfig.documentType) {
                case 1:
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        guideId = R.drawable.guide_cmt;
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            guideId = R.drawable.guide_ccgc;
                        }
                        if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()) {
                            guideId = R.drawable.guide_ccgc_qr;
                        }
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        guideId = R.drawable.guide_cmt_en;
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            guideId = R.drawable.guide_ccgc_en;
                        }
                        if (AppConfig.activeQrCode == SDKEnum.ActiveQRCode.YES.getValue()) {
                            guideId = R.drawable.guide_ccgc_qr_en;
                        }
                    }
                    break;
                case 2: // passport
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        guideId = R.drawable.guide_hochieu;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        guideId = R.drawable.guide_hochieu_en;
                    }
                    break;
                case 3: // military
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        guideId = R.drawable.guide_military;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        guideId = R.drawable.guide_military_en;
                    }
                    break;
                case 4: // driver license
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        guideId = R.drawable.guide_bang_lai_xe;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        guideId = R.drawable.guide_bang_lai_xe_en;
                    }
                    break;
                default:
                    break;
            }
        }
        this.helpCardFragment = HelpCardFragment.newInstance(guideId);
        this.helpCardFragment.listener = this;
    }

    public final void openPortraitGuide() {
        if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            showUiFragment(this.helpPortraitFragment);
        } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            showUiFragment(this.helpVideoFragment);
        }
    }

    //正面 活性检测
    @SuppressWarnings("finally")
    public final void checkFrontCardLiveness() {
        // Runs after the front upload posted before it, so hashFront is set unless that upload
        // failed.
        try {
            if (!networkTimeout) livenessCardFrontResult = IdgApiClient.checkCardLiveness(hashFront);
        } catch (InterruptedIOException e) {
            networkTimeout = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // On the expired code IDG-00000401 the return inside this finally block shows the
            // notice and skips the tests below, leaving frontLivenessOk false; the annotation on
            // the method covers that return.
            if (!ViewUtils.isEmpty(livenessCardFrontResult)) {
                BaseResultResponse baseResultResponse = new Gson().fromJson(livenessCardFrontResult,
                        new TypeToken<BaseResultResponse<LivenessResult>>() {
                        }.getType());
                if (AppConfig.checkAppExpired && baseResultResponse != null && baseResultResponse.getMessage() != null
                        && baseResultResponse.getMessage().equals("IDG-00000401")) {
                    String message = getString(R.string.ekyc_app_expired);
                    runOnUiThread(new ToastDialogRunnable(this, message));
                    return;
                }
                // Passing needs the success code, a non-null liveness and no fake flag; swapping
                // is flagged by the success reply's face_swapping field or by the IDG-00010003
                // code.
                if (baseResultResponse != null && baseResultResponse.getMessage() != null &&
                        baseResultResponse.getMessage().equals("IDG-00000000") &&
                        ((LivenessResult) baseResultResponse.getObject()).getLiveness() != null &&
                        !((LivenessResult) baseResultResponse.getObject()).isFake_liveness()) {
                    frontLivenessOk = true;
                }
                if (baseResultResponse != null && baseResultResponse.getMessage() != null &&
                        baseResultResponse.getMessage().equals("IDG-00000000") &&
                        baseResultResponse.getObject() != null && ((LivenessResult) baseResultResponse.getObject()).isFace_swapping()) {
                    faceSwapping = true;
                }
                if (baseResultResponse != null && baseResultResponse.getMessage() != null
                        && baseResultResponse.getMessage().equals("IDG-00010003")) {
                    faceSwapping = true;
                }
            }
        }
    }

    //证件 识别
    public final void requestOcr() {
        // isResult records whether a usable OCR object was parsed; the finally block then either
        // fills customerInfo or marks OCR as failed.
        boolean isResult = false;
        try {
            // After a timeout extraction is skipped and the previous infoResult, empty by default,
            // is parsed; Gson returns null for it, so no branch matches and isResult stays false.
            // ocrSuccess is set true only here; every later check can only clear it.
            if (!networkTimeout) {
                infoResult = IdgApiClient.extractInfo();
                customerInfo.setOcrSuccess(true);
            }
            Gson gson = new Gson();
            // On the expired code the method returns early: the finally block still runs, but
            // ocrDone stays false and the isAllDone test at the end is skipped.
            if (AppConfig.checkAppExpired && !ViewUtils.isEmpty(infoResult)) {
                try {
                    BaseResultResponse baseResponse = gson.fromJson(infoResult, BaseResultResponse.class);
                    if (baseResponse != null && baseResponse.getMessage() != null
                            && baseResponse.getMessage().equals("IDG-00000401")) {
                        DialogUtils.showToast(this, getString(R.string.ekyc_app_expired));
                        return;
                    }
                } catch (Exception e) {
                    ViewUtils.logException(e);
                }
            }
            // Identity and military cards share the IdentityCard model; passports and driver
            // licenses use their own, each parsed inside its own try so a bad reply is only
            // logged.
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                    || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                BaseResultResponse response = gson.fromJson(infoResult,
                        new TypeToken<BaseResultResponse<IdentityCard>>() {
                        }.getType());
                if (response != null && response.getMessage() != null
                        && response.getObject() != null
                        && response.getMessage().equals("IDG-00000000")) {
                    showSampleType = true;
                    ocrSuccessFlag = true;
                    IdentityCard identityCard = (IdentityCard) response.getObject();
                    // The QR comparison fields are filled only for identity cards; the birth day
                    // is joined without slashes, each part appended to birthDayDigits, which
                    // starts empty, so "01/01/1990" becomes "01011990".
                    if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                        cardId = identityCard.getId();
                        cardName = identityCard.getName();
                        String[] array = identityCard.getBirthDay().split("/");
                        if (array != null) {
                            for (int i = 0; i < array.length; i++) {
                                birthDayDigits = birthDayDigits + array[i];
                            }
                        }
                    }
                    String warning_msg = null;
                    // A non-empty first warning marks OCR as failed while the parsed data is still
                    // kept.
                    if (identityCard.getWarning_msg() != null && !identityCard.getWarning_msg().isEmpty())
                        warning_msg = (String) identityCard.getWarning_msg().get(0);
                    if (warning_msg != null && !warning_msg.isEmpty()) {
                        customerInfo.setOcrSuccess(false);
                    }
                    isResult = true;
                    // When the number check fails, six reason flags are read from the same reply
                    // for the validation screen.
                    if (!(validCard = ViewUtils.isCardNumberValid(infoResult))) {
                        cardFlagG = ViewUtils.checkCardFlagG(infoResult);
                        qrCodeFlagH = ViewUtils.checkQrCodeFlagH(infoResult);
                        activeQrFlag = ViewUtils.checkActiveQrFlag(infoResult);
                        ccgcFlag = ViewUtils.checkCcgcFlag(infoResult);
                        cardFlagK = ViewUtils.checkCardFlagK(infoResult);
                        cardFlagM = ViewUtils.checkCardFlagM(infoResult);
                    }
                    identityCard.getIssuePlace();
                    identityCard.getOriginLocation();
                    identityCard.getRecentLocation();
                } else if (response != null && response.getMessage() != null
                        && response.getMessage().equals("IDG-00010003")
                        && response.getErrors() != null && response.getErrors().get(0) != null
                        && ((String) response.getErrors().get(0))
                        .equalsIgnoreCase("Dau vao mat truoc va sau khong cung loai")) {
                    // The mismatch error is recognised by its exact first error text, compared
                    // ignoring case; it reports a front and rear of different type instead of face
                    // swapping.
                    sampleTypeOk = false;
                    showSampleType = true;
                } else if (response != null && response.getMessage() != null &&
                        response.getMessage().equals("IDG-00010003")) {
                    // Any other IDG-00010003 reply is read as face swapping.
                    faceSwapping = true;
                }
                // For IDG-00010003, whichever branch matched, the reply is also checked for the
                // masked face flag.
                if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00010003")) {
                    maskedFaceFlag = ViewUtils.checkMaskedFaceFlag(infoResult);
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                try {
                    BaseResultResponse response = gson.fromJson(infoResult,
                            new TypeToken<BaseResultResponse<Passport>>() {
                            }.getType());
                    if (response != null && response.getMessage() != null && response.getObject() != null
                            && response.getMessage().equals("IDG-00000000")) {
                        ocrSuccessFlag = true;
                        Passport passport = (Passport) response.getObject();
                        String warning_msg = null;
                        if (passport.getWarning_msg() != null)
                            warning_msg = (String) passport.getWarning_msg().get(0);
                        if (warning_msg != null && !warning_msg.isEmpty())
                            customerInfo.setOcrSuccess(false);
                        isResult = true;
                        if (!(validCard = ViewUtils.isCardNumberValid(infoResult))) {
                            cardFlagG = ViewUtils.checkCardFlagG(infoResult);
                            qrCodeFlagH = ViewUtils.checkQrCodeFlagH(infoResult);
                            activeQrFlag = ViewUtils.checkActiveQrFlag(infoResult);
                            ccgcFlag = ViewUtils.checkCcgcFlag(infoResult);
                            cardFlagK = ViewUtils.checkCardFlagK(infoResult);
                            cardFlagM = ViewUtils.checkCardFlagM(infoResult);
                        }
                        passport.getBirth_place();
                    } else if (response != null && response.getMessage() != null &&
                            response.getMessage().equals("IDG-00010003")) {
                        faceSwapping = true;
                    }
                    if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00010003")) {
                        maskedFaceFlag = ViewUtils.checkMaskedFaceFlag(infoResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                try {
                    BaseResultResponse response = gson.fromJson(infoResult,
                            new TypeToken<BaseResultResponse<DriverLicense>>() {
                            }.getType());
                    if (response != null && response.getMessage() != null && response.getObject() != null
                            && response.getMessage().equals("IDG-00000000")) {
                        ocrSuccessFlag = true;
                        DriverLicense driverLicense = (DriverLicense) response.getObject();
                        String warning_msg = null;
                        if (driverLicense.getWarning_msg() != null)
                            warning_msg = (String) driverLicense.getWarning_msg().get(0);
                        if (warning_msg != null && !warning_msg.isEmpty()) {
                            customerInfo.setOcrSuccess(false);
                        }
                        isResult = true;
                        if (!(validCard = ViewUtils.isCardNumberValid(infoResult))) {
                            cardFlagG = ViewUtils.checkCardFlagG(infoResult);
                            qrCodeFlagH = ViewUtils.checkQrCodeFlagH(infoResult);
                            activeQrFlag = ViewUtils.checkActiveQrFlag(infoResult);
                            ccgcFlag = ViewUtils.checkCcgcFlag(infoResult);
                            cardFlagK = ViewUtils.checkCardFlagK(infoResult);
                            cardFlagM = ViewUtils.checkCardFlagM(infoResult);
                        }
                        driverLicense.getRecentLocation();
                    } else if (response != null && response.getMessage() != null &&
                            response.getMessage().equals("IDG-00010003")) {
                        faceSwapping = true;
                    }
                    if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00010003")) {
                        maskedFaceFlag = ViewUtils.checkMaskedFaceFlag(infoResult);
                    }
                } catch (Exception e) {
                    ViewUtils.logException(e);
                }
            }
            // ocrDone is set on the normal path and in each catch below, so a failed extraction
            // still counts as finished.
            ocrDone = true;
        } catch (InterruptedIOException e) {
            networkTimeout = true;
            ocrDone = true;
            e.printStackTrace();
        } catch (JSONException e) {
            ocrDone = true;
            e.printStackTrace();
        } catch (IOException e) {
            ocrDone = true;
            e.printStackTrace();
        } finally {
            // The finally block runs on every exit, including the early return, so the card flags
            // are written to validationObject as they stand; both card liveness tasks were posted
            // before OCR on the same thread, so they are final here.
            if (isResult) {
                fillCustomerInformation();
            } else {
                customerInfo.setOcrSuccess(false);
            }
            validationObject.setLiveness_card(rearLivenessOk && frontLivenessOk);
            validationObject.setNumber_card_valid(validCard);
            // If the portrait was already captured, the OCR result is shown from here; otherwise
            // the display task posted by onPhotoCaptured or onResult does it.
            if (captured && AppConfig.autoCapture) {
                showOcrResult();
            }
            // The same-type verdict is stored only when the server gave one.
            if (showSampleType) validationObject.setSampe_type_card(sampleTypeOk);
            validationObject.setShow_sampe_type(showSampleType);
            validationObject.setShow_ocr_success(ocrSuccessFlag);
        }
        if (isAllDone()) showFinalResult();
    }

    //全部 请求 完成
    public final boolean isAllDone() {
        // Liveness and mask flags may be preset by the capture callbacks when those checks are
        // off, so only OCR and compare always need a server reply.
        return ocrDone && compareDone && livenessDone && maskedDone;
    }

    //跳转 结果界面
    public final void showFinalResult() {
        // Both tasks go to the main thread's queue in order, so the title refresh runs before
        // IdentityCompleteRunnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tabs exist once the result screen is shown, which comes after the compare:
                // when the compare is the last check, they are not there yet.
                if (AppConfig.saveImage && AppConfig.autoCapture && resultFragment.isAdded()) {
                    resultFragment.refreshValidationTitle();
                }
            }
        });
        runOnUiThread(new IdentityCompleteRunnable(this));
    }

    //展示 证件内容
    public final void showOcrResult() {
        // Hands the OCR display to the main thread; displayOcrResult does nothing there until
        // ocrDone is set.
        runOnUiThread(new IdentityStartRunnable(this));
    }

    //处理 证件信息
    public final void fillCustomerInformation() {
        String info;
        // Called only from requestOcr after a usable object was parsed; each failing check below
        // clears ocrSuccess and none sets it.
        if ((info = infoResult) != null && !info.isEmpty()) {
            if (!isCardLivenessOk()) customerInfo.setOcrSuccess(false);
            if (faceSwapping) {
                customerInfo.setOcrSuccess(false);
            }
            if (!validCard) {
                customerInfo.setOcrSuccess(false);
            }
            // extraInfo carries the upload hashes; double-sided cards add the rear hash and a
            // portrait hash, taken from the selfie or, in the 3D flow, from the far portrait.
            ExtraInfoObject extraInfo = new ExtraInfoObject();
            Gson gson = new Gson();
            try {
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    BaseResultResponse response = gson.fromJson(infoResult, new TypeToken<BaseResultResponse<IdentityCard>>() {
                    }.getType());
                    IdentityCard id_card = (IdentityCard) response.getObject();
                    customerInfo.setCard_id(id_card.getId());
                    customerInfo.setFullname(id_card.getName());
                    customerInfo.setDob(id_card.getBirthDay());
                    customerInfo.setGender(id_card.getGender());
                    customerInfo.setAddress(id_card.getRecentLocation());
                    customerInfo.setNationality(id_card.getNationality());
                    customerInfo.setHometown(id_card.getOriginLocation());
                    extraInfo.setHash_front(hashFront);
                    extraInfo.setHash_rear(hashRear);
                    if (!ViewUtils.isEmpty(hashPortrait)) {
                        extraInfo.setHash_portrait(hashPortrait);
                    } else {
                        if (!ViewUtils.isEmpty(hashFarPortrait)) {
                            extraInfo.setHash_portrait(hashFarPortrait);
                        }
                    }
                    customerInfo.setExtra_info(extraInfo);
                    // The expiry field depends on card type: CMT reads back_expire_warning while
                    // CCCD and CCGC read expire_warning; "yes" in any letter case fails OCR and
                    // sets expireWarning.
                    if (id_card.getTypeId() == SDKEnum.TypeIdCardEnum.CMT.getValue()) {
                        String expire_warning = id_card.getBack_expire_warning();
                        if (!ViewUtils.isEmpty(expire_warning) && expire_warning.equalsIgnoreCase("yes")) {
                            customerInfo.setOcrSuccess(false);
                            expireWarning = true;
                        }
                    } else if (id_card.getTypeId() == SDKEnum.TypeIdCardEnum.CCCD.getValue()) {
                        String expire_warning = id_card.getExpire_warning();
                        if (!ViewUtils.isEmpty(expire_warning) && expire_warning.equalsIgnoreCase("yes")) {
                            customerInfo.setOcrSuccess(false);
                            expireWarning = true;
                        }
                    } else if (id_card.getTypeId() == SDKEnum.TypeIdCardEnum.CCGC.getValue()) {
                        String expire_warning = id_card.getExpire_warning();
                        if (!ViewUtils.isEmpty(expire_warning) && expire_warning.equalsIgnoreCase("yes")) {
                            customerInfo.setOcrSuccess(false);
                            expireWarning = true;
                        }
                    }
                    //识别 置信度
                    List<Float> probs = ViewUtils.toProbList(id_card.getIdProbs());
                    // The id confidences and the field confidences go into one list, and
                    // ViewUtils.isProbsAcceptable decides whether OCR still passes.
                    probs.add(id_card.getNameProb());
                    probs.add(id_card.getBirthDayProb());
                    probs.add(id_card.getOriginLocationProb());
                    probs.add(id_card.getRecentLocationProb());
                    if (!ViewUtils.isProbsAcceptable(probs)) {
                        customerInfo.setOcrSuccess(false);
                    }
                } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    BaseResultResponse response = gson.fromJson(infoResult, new TypeToken<BaseResultResponse<IdentityCard>>() {
                    }.getType());
                    // Military cards fill military_id instead of card_id and test only the id and
                    // name confidences.
                    IdentityCard military_id = (IdentityCard) response.getObject();
                    customerInfo.setMilitary_id(military_id.getId());
                    customerInfo.setFullname(military_id.getName());
                    customerInfo.setDob(military_id.getBirthDay());
                    customerInfo.setGender(military_id.getGender());
                    customerInfo.setAddress(military_id.getRecentLocation());
                    customerInfo.setNationality(military_id.getNationality());
                    customerInfo.setHometown(military_id.getOriginLocation());
                    extraInfo.setHash_front(hashFront);
                    extraInfo.setHash_rear(hashRear);
                    if (!ViewUtils.isEmpty(hashPortrait)) {
                        extraInfo.setHash_portrait(hashPortrait);
                    } else {
                        if (!ViewUtils.isEmpty(hashFarPortrait))
                            extraInfo.setHash_portrait(hashFarPortrait);
                    }
                    customerInfo.setExtra_info(extraInfo);
                    String expire_warning = military_id.getExpire_warning();
                    if (!ViewUtils.isEmpty(expire_warning) && expire_warning.equalsIgnoreCase("yes")) {
                        customerInfo.setOcrSuccess(false);
                        expireWarning = true;
                    }

                    List<Float> probs = ViewUtils.toProbList(military_id.getIdProbs());
                    probs.add(military_id.getNameProb());
                    if (!ViewUtils.isProbsAcceptable(probs)) {
                        customerInfo.setOcrSuccess(false);
                    }
                } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                    BaseResultResponse response = gson.fromJson(infoResult, new TypeToken<BaseResultResponse<Passport>>() {
                    }.getType());
                    // Passports send only the front hash and use the birth place for both hometown
                    // and address; driver licenses below do the same with the recent location.
                    Passport passport = (Passport) response.getObject();
                    customerInfo.setCard_id(passport.getId());
                    customerInfo.setPassport_id(passport.getPassport_no());
                    customerInfo.setFullname(passport.getName());
                    customerInfo.setDob(passport.getBirth_day());
                    customerInfo.setGender(passport.getGender());
                    customerInfo.setHometown(passport.getBirth_place());
                    customerInfo.setNationality(passport.getNationality());
                    customerInfo.setAddress(passport.getBirth_place());
                    extraInfo.setHash_front(hashFront);
                    customerInfo.setExtra_info(extraInfo);
                    String expire_warning = passport.getExpire_warning();
                    if (!ViewUtils.isEmpty(expire_warning) && expire_warning.equalsIgnoreCase("yes")) {
                        customerInfo.setOcrSuccess(false);
                        expireWarning = true;
                    }
                    List<Float> probs = ViewUtils.toProbList(passport.getIdProbs());
                    probs.add(passport.getNameProb());
                    probs.add(passport.getBirthDayProb());
                    if (!ViewUtils.isProbsAcceptable(probs)) {
                        customerInfo.setOcrSuccess(false);
                    }
                } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                    BaseResultResponse response = gson.fromJson(infoResult, new TypeToken<BaseResultResponse<DriverLicense>>() {
                    }.getType());
                    DriverLicense driverLicense = (DriverLicense) response.getObject();
                    customerInfo.setDriver_license_id(driverLicense.getId());
                    customerInfo.setFullname(driverLicense.getName());
                    customerInfo.setDob(driverLicense.getBirthDay());
                    customerInfo.setGender(driverLicense.getGender());
                    customerInfo.setHometown(driverLicense.getRecentLocation());
                    customerInfo.setNationality(driverLicense.getNationality());
                    customerInfo.setAddress(driverLicense.getRecentLocation());
                    extraInfo.setHash_front(hashFront);
                    customerInfo.setExtra_info(extraInfo);
                    String expire_warning = driverLicense.getExpire_warning();
                    if (!ViewUtils.isEmpty(expire_warning) && expire_warning.equalsIgnoreCase("yes")) {
                        customerInfo.setOcrSuccess(false);
                        expireWarning = true;
                    }
                    List<Float> probs = ViewUtils.toProbList(driverLicense.getIdProbs());
                    probs.add(driverLicense.getNameProb());
                    probs.add(driverLicense.getBirthDayProb());
                    probs.add(driverLicense.getRecentLocationProb());
                    if (!ViewUtils.isProbsAcceptable(probs)) {
                        customerInfo.setOcrSuccess(false);
                    }
                }
            } catch (Exception e) {
                // A parse failure here is only printed; fields set so far stay, and expire_card is
                // still written below.
                e.printStackTrace();
            }
            validationObject.setExpire_card(expireWarning);
        } else {
            // An empty reply fails OCR outright.
            customerInfo.setOcrSuccess(false);
        }
    }

    public final void showUiFragment(BaseCaptureFragment uiFragment) {
        // Fetched lazily so the method also works if called before initFragments.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragmentManager.findFragmentByTag("UIFragment");
        // The camera fragment joins the same transaction as the UI screen, and the flag is cleared
        // so later screens do not add it again.
        if (pendingCameraFragment) {
            if (ViewUtils.supportsCamera2()) {
                transaction.add(R.id.cameraContainer, this.camera2Fragment, "CameraFragment");
            } else {
                transaction.add(R.id.cameraContainer, this.cameraCaptureFragment, "CameraFragment");
            }
            pendingCameraFragment = false;
        }
        // replace when a tagged UI fragment exists, add for the first one; the tag lets the next
        // call find it.
        if (current != null) {
            transaction.replace(R.id.uiContainer, uiFragment, "UIFragment");
        } else {
            transaction.add(R.id.uiContainer, uiFragment, "UIFragment");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Swaps the camera and the UI screen in one transaction, each found by its own tag, so the
     * face camera replaces the document camera together with the oval screen.
     */
    public final void showCameraAndUi(BaseCaptureFragment cameraFragment, BaseCaptureFragment uiFragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment currentCamera = fragmentManager.findFragmentByTag("CameraFragment");
        Fragment currentUi = fragmentManager.findFragmentByTag("UIFragment");
        if (currentCamera != null) {
            transaction.replace(R.id.cameraContainer, cameraFragment, "CameraFragment");
        } else {
            transaction.add(R.id.cameraContainer, cameraFragment, "CameraFragment");
        }
        if (currentUi != null) {
            transaction.replace(R.id.uiContainer, uiFragment, "UIFragment");
        } else {
            transaction.add(R.id.uiContainer, uiFragment, "UIFragment");
        }
        transaction.commitAllowingStateLoss();
    }

    //返回 结果 给 调用方
    @SuppressLint("NewApi")
    public final void setDataResult() {
        Log.d("IDG_VNPTIdentity", "setDataResult");
        Intent intent = new Intent();
        intent.putExtra("INFO_RESULT", infoResult);
        intent.putExtra("COMPARE_RESULT", compareResult);
        intent.putExtra("LIVENESS_RESULT", livenessResult);
        intent.putExtra("REGISTER_RESULT", registerResult);
        intent.putExtra("MASKED_FACE_RESULT", maskedResult);
        intent.putExtra("LIVENESS_CARD_FRONT_RESULT", livenessCardFrontResult);
        intent.putExtra("LIVENESS_CARD_REAR_RESULT", livenessCardRearResult);
        // No connection takes precedence over a timeout, and the timeout flag is reset once
        // reported.
        if (!ViewUtils.isNetworkAvailable(this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        } else if (networkTimeout) {
            intent.putExtra("NETWORK_PROBLEM", "timeout");
            networkTimeout = false;
        }
        // Image paths are returned only for images that were captured and not recycled; each path
        // comes from ImageUtils for a fixed preview name.
        if (!ViewUtils.isNullOrRecycled(frontBitmap)) {
            intent.putExtra("FRONT_IMAGE", ImageUtils.getImagePath(getApplicationContext(), "front_preview"));
            intent.putExtra("HASH_FRONT", hashFront);
        }
        // The rear hash and rear image go out only for the double-sided identity and military
        // cards.
        if ((AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())
                && !ViewUtils.isEmpty(hashRear)) {
            intent.putExtra("HASH_REAR", hashRear);
        }
        if (!ViewUtils.isEmpty(hashPortrait)) {
            intent.putExtra("HASH_PORTRAIT", hashPortrait);
        }
        // Near, far and 3D entries appear only after the 3D flow uploaded them.
        if (!ViewUtils.isEmpty(hashNearPortrait)) {
            intent.putExtra("HASH_NEAR_PORTRAIT", hashNearPortrait);
            intent.putExtra("PORTRAIT_NEAR_IMAGE", ImageUtils.getImagePath(getApplicationContext(), "near_portrait_preview"));
        }
        if (!ViewUtils.isEmpty(hashFarPortrait)) {
            intent.putExtra("HASH_FAR_PORTRAIT", hashFarPortrait);
            intent.putExtra("PORTRAIT_FAR_IMAGE", ImageUtils.getImagePath(getApplicationContext(), "far_portrait_preview"));
        }
        if (!ViewUtils.isEmpty(hashScan3dPortrait)) {
            intent.putExtra("HASH_SCAN3D_PORTRAIT", hashScan3dPortrait);
            intent.putExtra("PORTRAIT__SCAN3D",
                    ImageUtils.getImagePathWithExtension(getApplicationContext(), "3DFace_portrait", "3dobj"));
        }
        if ((AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())
                && !ViewUtils.isNullOrRecycled(rearBitmap)) {
            intent.putExtra("REAR_IMAGE", ImageUtils.getImagePath(getApplicationContext(), "rear_preview"));
        }
        if (!ViewUtils.isNullOrRecycled(portraitBitmap))
            intent.putExtra("PORTRAIT_IMAGE", ImageUtils.getImagePath(getApplicationContext(), "portrait_preview"));
        intent.putExtra("DOCUMENT_TYPE", AppConfig.documentType);
        intent.putExtra("CHECK_ALLOW_ADDFACE", allowAddFace);

        String strValidate;
        if (!ViewUtils.isEmpty(strValidate = new Gson().toJson(validationObject))) {
            intent.putExtra("VALIDATION_RESULT", strValidate);
        }
        // The same text that displayQrMatchResult splits is returned as QR_CODE_RESULT.
        if (!ViewUtils.isEmpty(AppConfig.lastImagePath)) {
            intent.putExtra("QR_CODE_RESULT", AppConfig.lastImagePath);
        }
        // RESULT_OK is returned however the checks ended; the verdicts travel in the extras.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void requestPermission() {
        // Shows an explanation before asking when the system advises it, and refusing it finishes
        // the activity; code 20190 ties the answer to onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission),
                    getResources().getString(R.string.request_permission), new DialogUtils.DialogListener() {
                        @Override
                        public void onPositive() {
                            VnptIdentityActivity activity = VnptIdentityActivity.this;
                            ActivityCompat.requestPermissions(activity, activity.permissions, 20190);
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

    //打开 人像 相机
    public final void openPortraitCamera() {
        // On Camera2 devices STANDARD sets the configured facing on the document camera, which
        // stays in place under the selfie screen, while ADVANCED swaps in a face camera with the
        // oval screen. Older devices switch the camera only when the front camera is configured,
        // and ADVANCED there always uses the 3D face camera.
        if (ViewUtils.supportsCamera2()) {
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                this.camera2Fragment.setCameraFacing(AppConfig.cameraType);
                showUiFragment(this.portraitCaptureFragment);
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                if (ViewUtils.useCameraFragment()) {
                    showCameraAndUi(this.cameraFragment, this.portraitOvalFragment);
                } else {
                    showCameraAndUi(this.face3DCameraFragment, this.portraitOvalFragment);
                }
            }
        } else {
            if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                if (AppConfig.cameraType == SDKEnum.CameraTypeEnum.FRONT.getValue())
                    this.cameraCaptureFragment.switchCamera();
                showUiFragment(this.portraitCaptureFragment);
            } else if (AppConfig.sdkVersion == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                showCameraAndUi(this.face3DCameraFragment, this.portraitOvalFragment);
            }
        }
    }

    //重新 开始 人脸 采集
    public final void restartFaceCapture() {
        // The current face camera fragment is removed and a fresh one built and wired, together
        // with a new oval screen, before the help video is shown again; onVideoFinished then
        // reopens the portrait camera.
        if (ViewUtils.useCameraFragment()) fragmentManager.beginTransaction().remove(this.cameraFragment).commitAllowingStateLoss();
        else fragmentManager.beginTransaction().remove(this.face3DCameraFragment).commitAllowingStateLoss();

        if (ViewUtils.useCameraFragment()) {
            fragmentManager.beginTransaction().remove(this.cameraFragment).commitAllowingStateLoss();
            CameraFragment faceCamera = CameraFragment.newInstance();
            this.cameraFragment = faceCamera;
            faceCamera.resultCallback = this;
            faceCamera.sdkCallback = this;
            faceCamera.messageCallback = this;
        } else {
            fragmentManager.beginTransaction().remove(this.face3DCameraFragment).commitAllowingStateLoss();
            this.face3DCameraFragment = Face3DCameraFragment.newInstance();
            this.face3DCameraFragment.resultCallback = this;
            this.face3DCameraFragment.frameListener = this;
        }
        this.portraitOvalFragment = PortraitOvalFragment.newInstance();
        this.portraitOvalFragment.supportListener = this;
        showUiFragment(this.helpVideoFragment);
    }
}
