/*
 * Provides a no-argument function object whose invoke always returns null.
 */
package circlet.client.api.impl

@Suppress("NonAsciiCharacters", "UNCHECKED_CAST", "NAME_SHADOWING", "UNUSED_VARIABLE")
public object ReactionsV2ProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
