package circlet.client.api

/**
 * The tabs of a webhook's page, named by the "tab" parameter.
 */
enum class WebhookTab { Subscriptions, Endpoint, RecentDeliveries, RequestCustomization }

/**
 * The tabs of the invitations page.
 */
enum class InvitationListTabs { INVITATION_LINKS, EMAIL_INVITES }

/**
 * The tabs of a marketplace application's page, each under its path segment.
 */
enum class MarketplaceAppTab(val segmentName: String) {
    /**
     * Renaming a constant leaves its path segment, and so its links, unchanged.
     */
    Overview("overview"),
    Reviews("reviews")
}
