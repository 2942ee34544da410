/*
 * Function object that takes no arguments and always returns null.
 */
package circlet.rd.api.impl

object RdWorkspaceServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
