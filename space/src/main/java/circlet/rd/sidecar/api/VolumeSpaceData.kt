/*
 * Serializable usable and total volume space, both held as Long values.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VolumeSpaceData(val usableSpace: Long, val totalSpace: Long)
