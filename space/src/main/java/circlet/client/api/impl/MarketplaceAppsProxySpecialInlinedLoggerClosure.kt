/*
 * Singleton function whose invoke always returns null, giving no log text.
 */
package circlet.client.api.impl

object MarketplaceAppsProxySpecialInlinedLoggerClosure : Function0<String?> {
    override fun invoke(): String? {
        return null
    }
}
