/*
 * Supplies a single shared function object that returns null as its string on every call.
 */
package circlet.client.api.impl

object PermissionLegacyProxySpecialInlinedLoggerClosure : Function0<String?> {
    override fun invoke(): String? { return null }
}
