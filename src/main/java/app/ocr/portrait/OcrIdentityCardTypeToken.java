package app.ocr.portrait;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.IdentityCard;

/**
 * Gson type token for an IdentityCard result response of the OCR activity; the argument is not
 * stored.
 */
public class OcrIdentityCardTypeToken extends TypeToken<BaseResultResponse<IdentityCard>> {

    /**
     * Gson takes BaseResultResponse<IdentityCard> from this subclass's generic superclass; the
     * activity argument plays no part.
     */
    public OcrIdentityCardTypeToken(VnptOcrActivity outerClass) {
    }
}
