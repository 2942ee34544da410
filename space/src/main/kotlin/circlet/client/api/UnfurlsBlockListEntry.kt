package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A link whose preview a member blocked.
 */
@ApiSerializable
class UnfurlsBlockListEntry
