/*
 * A shared logger message supplier that always returns null.
 */
package circlet.platform.api.services.impl

object ApiClassesDeserializerSpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
