/*
 * Declares the KYC upload body: a VNPTEKYCResultRequest result, a provider string and upload
 * options, each under a fixed JSON key.
 */
package one.credify.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadKYCRequest(
    @Json (name = "result")
    val result: VNPTEKYCResultRequest,
    @Json (name = "provider")
    val provider: String,
    @Json (name = "options")
    val options: UploadKYCOptionRequest
)
