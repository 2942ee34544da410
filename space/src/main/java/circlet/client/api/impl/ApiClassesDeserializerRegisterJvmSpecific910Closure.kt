/*
 * Suspending function object that deserializes a JSON element by dispatching on a type name to the
 * matching parse_ function and passing the call context through. It recognizes a fixed set of
 * sixteen names, and any other name fails.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Has no fields, so one instance can serve any number of calls. The result is Any? because each
 * branch yields a different type.
 */
internal class ApiClassesDeserializerRegisterJvmSpecific910Closure : suspend (JsonElement, String, CallContext) -> Any? {
    override suspend fun invoke(_json: JsonElement, _name: String, _ctx: CallContext): Any? {
        // Names are matched exactly and case-sensitively. For example, "VersionInfo" goes to
        // parse_VersionInfo, but "versionInfo" reaches the else branch and throws
        // IllegalArgumentException instead of returning null.
        return when (_name) {
            "HA_IdentifierOption"           -> parse_HA_IdentifierOption (_json, _ctx)
            "VersionInfo"                   -> parse_VersionInfo (_json, _ctx)
            "UserConsentInfo"               -> parse_UserConsentInfo (_json, _ctx)
            "ApiFlagContainer"              -> parse_ApiFlagContainer (_json, _ctx)
            "HA_Resource"                   -> parse_HA_Resource (_json, _ctx)
            "HA_RequestSnapshot"            -> parse_HA_RequestSnapshot (_json, _ctx)
            "Error"                         -> parse_Error (_json, _ctx)
            "HA_Experimental"               -> parse_HA_Experimental (_json, _ctx)
            "HA_NestedResourcesRecord"      -> parse_HA_NestedResourcesRecord (_json, _ctx)
            "ApiFlags"                      -> parse_ApiFlags (_json, _ctx)
            "HA_PathSegment"                -> parse_HA_PathSegment (_json, _ctx)
            "HA_Type"                       -> parse_HA_Type (_json, _ctx)
            "HA_Identifier"                 -> parse_HA_Identifier (_json, _ctx)
            "NotFound"                      -> parse_NotFound (_json, _ctx)
            "FullLoadDisallowed"            -> parse_FullLoadDisallowed (_json, _ctx)
            "AccessDenied"                  -> parse_AccessDenied (_json, _ctx)
            else -> throw IllegalArgumentException("type $_name is not registered")
        }
    }
}
