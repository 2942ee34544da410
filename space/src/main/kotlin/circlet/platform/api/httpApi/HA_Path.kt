package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * The path of an HTTP API resource, segment by segment.
 */
@ApiSerializable
data class HA_Path(
    val segments: List<HA_PathSegment>
)
