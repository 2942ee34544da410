package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Document history unfurl details, as the service sends it.
 */
@ApiSerializable
class DocumentHistoryUnfurlDetails
