package circlet.client.api.compute

import circlet.platform.api.serialization.ApiSerializable

/**
 * An amount of memory or disk, in megabytes.
 */
@ApiSerializable
data class MemoryAmount(val megabytes: Long)
