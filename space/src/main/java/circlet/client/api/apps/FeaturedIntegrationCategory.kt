/*
 * Groups featured integration types; FeaturedIntegrationsKt maps types to these categories and
 * names each one.
 */
package circlet.client.api.apps

public enum class FeaturedIntegrationCategory {
    CiCd,
    IssueTracking,
    Notifications
}
