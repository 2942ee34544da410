package circlet.client.api.impl

/**
 * Supplies a no-argument function object whose invoke always returns null.
 */
object CustomFieldsEnumApiProxySpecialInlinedLoggerClosure : Function0<String?> {
    /**
     * Returns null on every call, with no state or arguments involved.
     */
    override operator fun invoke() : String? {
        return null
    }
}
