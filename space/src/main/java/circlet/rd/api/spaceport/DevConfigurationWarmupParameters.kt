/*
 * Holds the warmup parameters of a dev configuration for API serialization, defaulting to an empty
 * list.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class DevConfigurationWarmupParameters(
    val parameters: List<DevConfigurationWarmupParameter> = emptyList()
)
