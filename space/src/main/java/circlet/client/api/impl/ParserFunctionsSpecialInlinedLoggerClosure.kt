/*
 * Provides a shared no-argument function value whose invoke always returns null.
 */
package circlet.client.api.impl

object ParserFunctionsSpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? =
        null
}
