/*
 * Serializable wrapper with a single field that holds a dev configuration's cloud policy as a raw
 * string.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class DevConfigurationCloudPolicy(
    val cloudPolicy: String
)
