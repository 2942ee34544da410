/*
 * A singleton function object whose invoke always returns null.
 */
package circlet.client.api.impl

object RepositoryServiceProxySpecialInlinedLoggerClosure : ()-> String? {
    override fun invoke(): String? {
        return null
    }
}
