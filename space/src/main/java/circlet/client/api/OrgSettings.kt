/*
 * Serializable data class holding the list of available rights codes, marked with a common
 * obsolete flag.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

@ApiFlagAnnotation(CommonFlags.obsolete_v2023_2::class)
@ApiSerializable
data class OrgSettings(val availableRightsCodes : List<String>)
