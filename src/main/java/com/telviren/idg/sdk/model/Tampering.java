package com.telviren.idg.sdk.model;

/**
 * Gson model of a document's tampering check ("tampering" in an OCR reply). Nothing reads it
 * through this model: ViewUtils reads its is_legal and warning values from the reply's JSON.
 */
public class Tampering {
}
