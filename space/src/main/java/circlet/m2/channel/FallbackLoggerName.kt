/*
 * A string-returning function that always yields the fixed name given at construction.
 */
package circlet.m2.channel

internal class FallbackLoggerName(private val fallbackName: String) : () -> String {

    override fun invoke(): String {
        return fallbackName
    }
}
