/*
 * A no-argument function object that returns null on every call, so it never supplies a string.
 */
package circlet.rd.api.impl

object RdWorkspaceHttpServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
