/*
 * A no-argument function object that returns null on every call.
 */
package circlet.platform.api.services.impl

internal object SpecialLogMessage : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
