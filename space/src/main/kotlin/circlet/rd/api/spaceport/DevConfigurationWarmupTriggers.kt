package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * What starts a template's warmup.
 */
@ApiSerializable
data class DevConfigurationWarmupTriggers(
    val cronTriggers: List<String>,
    val onPush: Boolean
)
