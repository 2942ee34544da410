package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The changes of a file shown in two columns.
 */
@ApiSerializable
class SideBySideDiff
