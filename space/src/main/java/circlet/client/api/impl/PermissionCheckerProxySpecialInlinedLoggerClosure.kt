/*
 * A stateless object function that returns null on every invocation.
 */
package circlet.client.api.impl

object PermissionCheckerProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
