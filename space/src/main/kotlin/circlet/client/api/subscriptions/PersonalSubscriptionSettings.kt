package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's personal subscription settings of a feed.
 */
@ApiSerializable
class PersonalSubscriptionSettings
