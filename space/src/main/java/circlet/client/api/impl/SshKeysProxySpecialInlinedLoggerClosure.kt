/*
 * Supplies a closure that always returns null as its logging string.
 */
package circlet.client.api.impl

public object SshKeysProxySpecialInlinedLoggerClosure : () -> kotlin.String? {
    override fun invoke(): kotlin.String? = null
}
