/*
 * A () -> String? function object whose invoke always returns null.
 */
package circlet.platform.api.services.impl

object RefServiceExperimentalProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
