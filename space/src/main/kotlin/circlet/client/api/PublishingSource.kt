package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The source of a publishing.
 */
@ApiSerializable
class PublishingSource
