package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The code navigation tokens of a file.
 */
@ApiSerializable
class FileNavigationMarkup
