/*
 * Gson TypeToken subclass that keeps BaseResultResponse<Passport> at runtime so Gson can parse it;
 * the activity argument is ignored.
 */
package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.Passport;

public class PassportResultToken extends TypeToken<BaseResultResponse<Passport>> {
    public PassportResultToken(VnptOcrActivity outerClass) {

    }
}
