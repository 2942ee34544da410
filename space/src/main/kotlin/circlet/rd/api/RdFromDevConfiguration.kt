package circlet.rd.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.spaceport.RdDevConfiguration

/**
 * The dev environment template a warmup ran for.
 */
@ApiSerializable
data class RdFromDevConfiguration(
    val devConfiguration: Ref<RdDevConfiguration>
)
