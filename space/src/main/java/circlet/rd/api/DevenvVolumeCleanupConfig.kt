/*
 * Serializable cleanup setting for dev environment volumes: an enabled flag plus a deletion delay.
 */
package circlet.rd.api

import circlet.platform.api.ADuration
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DevenvVolumeCleanupConfig(val enabled: Boolean, val deleteAfter: ADuration)
