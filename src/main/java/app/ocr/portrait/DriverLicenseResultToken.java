/*
 * Gson TypeToken subclass that keeps the generic type BaseResultResponse<DriverLicense> at runtime
 * so Gson can parse it; the activity argument is ignored.
 */
package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.DriverLicense;

public class DriverLicenseResultToken extends TypeToken<BaseResultResponse<DriverLicense>> {
    public DriverLicenseResultToken(VnptOcrActivity outerClass) {
    }
}
