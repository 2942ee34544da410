package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The bytes of a file as stored.
 */
@ApiSerializable
class RawFileContent
