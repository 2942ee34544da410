/*
 * Returns the same fixed name string every time it is invoked.
 */
package circlet.persistence

class PersistedTableSpecialInlinedLoggerClosure(private val fallbackName: String) : () -> String {
    override fun invoke(): String = fallbackName
}
