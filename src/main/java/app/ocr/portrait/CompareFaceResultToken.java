/*
 * Gson TypeToken subclass that keeps the generic type BaseResultResponse<CompareFaceObject> at
 * runtime so Gson can parse it; the activity argument is ignored.
 */
package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;

public class CompareFaceResultToken extends TypeToken<BaseResultResponse<CompareFaceObject>> {
    public CompareFaceResultToken(VnptPortraitActivity outerClass) {
    }
}
