/*
 * Bundles the serializable input for creating a warmup item in one project.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * Callers can omit readRestrictions, which defaults to null, and can pass a null description; key
 * and value are required.
 */
@ApiSerializable
data class RdCreateWarmupParameter(val project : ProjectIdentifier,
                                   val key : String,
                                   val description : String?,
                                   val value : String,
                                   val readRestrictions : List<AccessRestrictionIn>? = null
)
