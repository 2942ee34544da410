/*
 * Returns null when invoked; the proxy's file-level logger is built from it.
 */
package circlet.rd.api.impl

object RepositoryConnectionsServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
