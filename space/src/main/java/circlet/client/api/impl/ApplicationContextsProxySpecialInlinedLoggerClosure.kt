/*
 * A singleton function of no arguments that returns null whenever invoked.
 */
package circlet.client.api.impl

object ApplicationContextsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
