/*
 * Function object that takes no arguments and always returns null.
 */
package circlet.client.api.impl

object ApiClassesDeserializerSpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
