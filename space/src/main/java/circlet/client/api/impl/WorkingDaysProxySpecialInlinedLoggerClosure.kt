/*
 * A single shared function object whose invoke always returns null.
 */
package circlet.client.api.impl

object WorkingDaysProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
