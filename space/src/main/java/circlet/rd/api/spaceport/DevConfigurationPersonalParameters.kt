/*
 * Holds a configuration's personal parameters as one serializable list, which is empty by default.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
public data class DevConfigurationPersonalParameters(
    public val parameters: List<DevConfigurationPersonalParameter> = listOf()
)
