/*
 * Holds one personal parameter, with its id and key, an optional last update time and a list of
 * its usages that defaults to empty.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdPersonalParameter(
    val id: String,
    val key: String,
    val updatedAt: KotlinXDateTime? = null,
    val usedBy: List<RdPersonalParameterUsage> = emptyList(),
)
