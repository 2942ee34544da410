package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * A segment of an HTTP API path: a constant part, a variable, or a variable after a prefix.
 */
@ApiSerializable
sealed class HA_PathSegment {
    data class Const(val value: String) : HA_PathSegment()
    data class Var(val name: String) : HA_PathSegment()
    /**
     * A variable that follows a constant prefix within the same segment.
     */
    data class PrefixedVar(val prefix: String, val name: String) : HA_PathSegment()
}
