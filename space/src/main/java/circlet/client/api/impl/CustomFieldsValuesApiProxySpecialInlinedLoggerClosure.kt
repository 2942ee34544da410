package circlet.client.api.impl

/**
 * Singleton no-argument function whose invoke always yields null, so it fits any () -> String?
 * slot.
 */
object CustomFieldsValuesApiProxySpecialInlinedLoggerClosure : kotlin.Function0<kotlin.String?> {
    override fun invoke(): kotlin.String? {
        return null
    }
}
