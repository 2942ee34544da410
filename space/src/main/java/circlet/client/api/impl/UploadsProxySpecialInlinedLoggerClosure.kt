/*
 * A no-argument closure that always returns null, so it yields no string.
 */
package circlet.client.api.impl

object UploadsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
