/*
 * Lists four application kinds, from plain applications to featured integrations.
 */
package circlet.client.api.apps

enum class ApplicationType {
    Application,
    InternalApp,
    MarketplaceApp,
    FeaturedIntegration
}
