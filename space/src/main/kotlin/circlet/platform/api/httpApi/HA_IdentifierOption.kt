package circlet.platform.api.httpApi

import circlet.platform.api.permissions.UniqueRightCode
import circlet.platform.api.serialization.ApiSerializable

/**
 * An option of an HTTP API identifier ([HA_Identifier.dsl]).
 */
@ApiSerializable
sealed class HA_IdentifierOption {
    /**
     * A constant option: its unique code, its name in the API, and the feature flag and optional feature
     * (by name) it depends on.
     */
    data class Const(
        val uniqueCode: UniqueRightCode,
        val name: String,
        val description: HA_Description?,
        val deprecation: HA_Deprecation?,
        val experimental: HA_Experimental?,
        val featureFlag: String?,
        val optionalFeature: String?
    ) : HA_IdentifierOption()
}
