/*
 * A single shared no-argument function object whose result is always null.
 */
package circlet.client.api.impl

public object LanguagesProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
