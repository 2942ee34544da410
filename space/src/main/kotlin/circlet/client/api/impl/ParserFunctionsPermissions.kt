// The parse_ and jsonify_ functions of the permission editor's and checker's API types that their
// proxies call: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.GlobalRights
import circlet.client.api.PermissionTarget
import circlet.client.api.ProfileRights
import circlet.client.api.ProjectPermissionTarget
import circlet.client.api.RoleDTO
import circlet.client.api.TeamRights
import circlet.client.api.XScopeApi
import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

fun parse_RoleDTO(json: JsonElement, context: CallContext): RoleDTO {
    // roleId, name and type are all required, and an absent key fails the !! with
    // NullPointerException. type must equal a PermissionRoleType constant name exactly, or
    // enumValueOf throws IllegalArgumentException.
    val obj = json.asObject()
    return RoleDTO(
        obj["roleId"]!!.asValue().stringValue(),
        obj["name"]!!.asValue().stringValue(),
        enumValueOf<PermissionRoleType>(obj["type"]!!.asValue().stringValue())
    )
}

/**
 * Array order is kept, and an empty array gives an empty list.
 */
suspend fun parse_List_RoleDTO(json: JsonElement, context: CallContext): List<RoleDTO> =
    json.asArray().map { x -> parse_RoleDTO(x, context) }

/**
 * Nothing is read from the JSON, so a default XScopeApi comes back.
 */
fun parse_XScopeApi(json: JsonElement, context: CallContext): XScopeApi = XScopeApi()

/**
 * "rights" is a required array, and each element is read as a plain string.
 */
fun parse_GlobalRights(json: JsonElement, context: CallContext): GlobalRights =
    GlobalRights(json["rights"]!!.asArray().map { x -> x.asValue().stringValue() })

/**
 * Each entry of the required teamToRights array goes to parse_TeamWithRights in order.
 */
fun parse_TeamRights(json: JsonElement, context: CallContext): TeamRights =
    TeamRights(json["teamToRights"]!!.asArray().map { x -> parse_TeamWithRights(x, context) })

fun parse_ProfileRights(json: JsonElement, context: CallContext): ProfileRights =
    ProfileRights(json["profileToRights"]!!.asArray().map { x -> parse_ProfileWithRights(x, context) })

fun parse_ContextProfileRights(json: JsonElement, context: CallContext): ContextProfileRights = ContextProfileRights()

fun jsonify_ContextProfileRightsIn(value: ContextProfileRightsIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the input is sent as an empty object.
    with(builder) {
    }
}

fun jsonify_PermissionTarget(value: PermissionTarget, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // className, the runtime subclass's simple name, is written first and names the subtype the
    // remaining keys belong to.
    builder.put("className", value::class.simpleName!!)
    with(builder) {
        // Only ProjectPermissionTarget adds a field, its project nested under "project". Any other
        // subtype is written with className alone.
        when (value) {
            is ProjectPermissionTarget -> "project".putObject { jsonify_ProjectIdentifier(value.project, this, registry) }
        }
    }
}
