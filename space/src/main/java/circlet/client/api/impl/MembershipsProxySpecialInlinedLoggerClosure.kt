/*
 * A shared singleton supplier that returns null each time it is called.
 */
package circlet.client.api.impl

object MembershipsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
