/*
 * Gson TypeToken subclass that keeps BaseResultResponse<LivenessResult> as a runtime type for
 * parsing the portrait-side response; the activity argument is ignored.
 */
package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

public class LivenessPortraitResultToken extends TypeToken<BaseResultResponse<LivenessResult>> {
    public LivenessPortraitResultToken(VnptPortraitActivity outerClass) {
    }
}
