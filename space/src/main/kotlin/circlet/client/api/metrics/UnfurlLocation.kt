package circlet.client.api.metrics

/**
 * Where a link is unfurled.
 */
enum class UnfurlLocation
