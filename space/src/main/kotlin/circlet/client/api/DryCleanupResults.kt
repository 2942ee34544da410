package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The results of a cleanup run without deleting anything.
 */
@ApiSerializable
class DryCleanupResults
