/*
 * Provides a singleton no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

object SupportServiceProxySpecialInlinedLoggerClosure : () -> String? {
  override fun invoke() : String? = null
}
