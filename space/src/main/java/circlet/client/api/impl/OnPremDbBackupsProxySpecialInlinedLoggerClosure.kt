/*
 * A no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

object OnPremDbBackupsProxySpecialInlinedLoggerClosure : Function0<String?> {
    override fun invoke(): String? {
        return null
    }
}
