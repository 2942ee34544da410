package circlet.rd.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payload that webhooks of the dev environment warm-up events get.
 */
@ApiSerializable
class RdWarmupEvent
