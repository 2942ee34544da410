package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The changes of a file shown in one column.
 */
@ApiSerializable
class InlineDiff
