/*
 * A shared closure object that returns null every time it is invoked.
 */
package circlet.client.api.impl

object FeatureFlagsProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
