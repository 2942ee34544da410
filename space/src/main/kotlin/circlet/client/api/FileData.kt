package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The data of a file.
 */
@ApiSerializable
class FileData
