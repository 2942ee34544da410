/*
 * Logger closure whose invoke always returns null, so it yields no message.
 */
package circlet.client.api.impl

object OptionalFeaturesServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override operator fun invoke(): String? {
        return null
    }
}
