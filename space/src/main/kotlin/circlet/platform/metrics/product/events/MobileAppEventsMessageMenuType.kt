package circlet.platform.metrics.product.events

/**
 * The items of the mobile app's message context menu, as the press on one is recorded. No folder names them, so none
 * is declared here.
 */
enum class MobileAppEventsMessageMenuType
