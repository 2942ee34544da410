/*
 * Singleton no-argument function that always yields a null string when invoked.
 */
package circlet.client.api.impl

public object TeamDirectoryProxySpecialInlinedLoggerClosure : () -> String? {
  override public fun invoke(): String? {
    return null
  }
}
