/*
 * A singleton closure whose invoke always returns null, usable wherever a () -> String? is
 * expected.
 */
package circlet.client.api.impl

object ProjectBundlesProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
