package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

/**
 * Gson type token for the rear-side LivenessResult response of the OCR activity; the argument is
 * not stored.
 */
public class OcrLivenessTypeToken extends TypeToken<BaseResultResponse<LivenessResult>> {

    /**
     * Gson takes BaseResultResponse<LivenessResult> from this subclass's generic superclass; the
     * activity argument plays no part.
     */
    public OcrLivenessTypeToken(VnptOcrActivity outerClass) {
    }
}
