/*
 * Serializable bundle of cleanup settings for dev environments, their volumes and warmups, plus an
 * editable flag.
 */
package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdCleanupConfig(val editable: Boolean,
                           val devenv: DevenvCleanupConfig,
                           val devenvVolume: DevenvVolumeCleanupConfig,
                           val warmup: WarmupCleanupConfig
)
