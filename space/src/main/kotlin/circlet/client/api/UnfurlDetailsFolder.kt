package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a link unfurl that shows a folder.
 */
@ApiSerializable
class UnfurlDetailsFolder
