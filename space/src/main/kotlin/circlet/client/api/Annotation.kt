package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The commit that last changed each line of a file.
 */
@ApiSerializable
class Annotation
