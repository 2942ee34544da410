package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * A target of a member's personal subscriptions, with its events.
 */
@ApiSerializable
class PersonalSubscriptionTarget
