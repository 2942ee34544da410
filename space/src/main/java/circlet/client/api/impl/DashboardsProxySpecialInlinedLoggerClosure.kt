package circlet.client.api.impl

/**
 * Singleton no-argument function that returns null on every call, usable as any () -> String?
 * value.
 */
object DashboardsProxySpecialInlinedLoggerClosure : kotlin.Function0<kotlin.String?> {
    override fun invoke(): kotlin.String? {
        return null
    }
}
