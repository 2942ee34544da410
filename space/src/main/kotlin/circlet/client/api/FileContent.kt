package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The highlighted lines of a file.
 */
@ApiSerializable
class FileContent
