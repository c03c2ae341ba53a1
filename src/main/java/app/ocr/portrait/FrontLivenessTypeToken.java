package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptFrontActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

/**
 * Gson type token for a LivenessResult response from the front-side activity; the argument is not
 * stored.
 */
public class FrontLivenessTypeToken extends TypeToken<BaseResultResponse<LivenessResult>> {

    /**
     * Gson reads BaseResultResponse<LivenessResult> from this subclass's generic superclass, so
     * the type argument must stay concrete.
     */
    public FrontLivenessTypeToken(VnptFrontActivity outerClass) {
    }
}
