package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Change unfurl view type, as the service sends it.
 */
@ApiSerializable
class ChangeUnfurlViewType
