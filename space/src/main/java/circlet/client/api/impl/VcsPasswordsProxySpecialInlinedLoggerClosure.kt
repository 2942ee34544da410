/*
 * A logger closure that always returns null, so it supplies no message.
 */
package circlet.client.api.impl

object VcsPasswordsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
