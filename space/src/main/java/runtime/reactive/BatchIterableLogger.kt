/*
 * A singleton function object whose every invocation returns null.
 */
package runtime.reactive

object BatchIterableLogger : () -> String? {
    override fun invoke(): String? = null
}
