/*
 * A no-argument function object whose every invocation returns null.
 */
package circlet.client.api.impl

object PollsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
