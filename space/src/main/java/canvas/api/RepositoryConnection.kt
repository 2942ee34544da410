/*
 * Describes a repository connection as returned to clients, exposing its auth type but not the
 * credentials themselves.
 */
package canvas.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.spaceport.AccessRestrictionOut
import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Read restrictions use the output restriction type, unlike the input type the service accepts.
 */
@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class RepositoryConnection(
    val id: String,
    val namespaceId: String,

    val name: String,
    val cloneUrl: String,
    val accessUrl: String?,

    val authType: RepositoryConnectionAuthType,

    val readRestrictions: List<AccessRestrictionOut>?,
)
