/*
 * Closure whose invoke always returns null, so it supplies no text.
 */
package circlet.client.api.impl

object SpaceportIntegrationServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? = null
}
