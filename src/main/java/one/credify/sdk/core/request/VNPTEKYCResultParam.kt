package one.credify.sdk.core.request

import one.credify.sdk.core.model.VNPTEKYCInfo

/**
 * The three VNPT eKYC results; all are required.
 */
class VNPTEKYCResultParam(
    val infoResult: VNPTEKYCInfo,
    val compareResult: VNPTEKYCInfo,
    val livenessResult: VNPTEKYCInfo
)
