package one.credify.sdk.scenes.passport.model

/**
 * CredifyID メイン画面
 * ServiceInstance 画面
 * Offer 画面
 * */
internal enum class PageType {
    PASSPORT,
    SERVICE_INSTANCE,
    OFFER,
    /**
     * Fallback for pages that match none of the known kinds.
     */
    UNKNOW
}
