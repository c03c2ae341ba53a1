/*
 * Thin static wrappers around IdgServiceUtils for three remote calls: uploading a bitmap to get
 * its hash, adding a customer's face, and searching by portrait. Each method passes its arguments
 * through unchanged, catches any Exception, prints the stack trace and returns an empty string
 * instead, so callers must treat "" as failure rather than expect an exception.
 */
package com.telviren.idg.sdk.service;

import android.content.Context;
import android.graphics.Bitmap;

import app.idg.remote.IdgServiceUtils;

import com.telviren.idg.sdk.model.CustomerInformation;

public class SDKServiceUtils {

    public static String getHashImage(Context context, Bitmap bitmap, String url, String tokenId, String tokenKey) {
        // The empty string is returned only when the call throws; a null returned by the remote
        // call is passed back as null.
        String hashCode = "";
        try {
            hashCode = IdgServiceUtils.uploadImageForHash(context, bitmap, url, tokenId, tokenKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashCode;
    }

    public static String callAddFace(Context context, CustomerInformation customerInformation, String url, String tokenId, String tokenKey) {
        String idgHash = "";
        try {
            idgHash = IdgServiceUtils.addFace(context, customerInformation, url, tokenId, tokenKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return idgHash;
    }

    public static String callSearchFace(Context context, String portrait, String url, String tokenId, String tokenKey) {
        String result = "";
        try {
            result = IdgServiceUtils.searchFace(context, portrait, url, tokenId, tokenKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
