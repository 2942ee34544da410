/*
 * A stateless object function that returns null on each call.
 */
package circlet.client.api.impl

object PermissionEditorProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
