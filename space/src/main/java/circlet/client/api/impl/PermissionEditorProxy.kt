/*
 * Turns each PermissionEditor call into a JSON request and sends it through the ApiService, so
 * callers use plain Kotlin methods. Every method follows the same steps: it makes a fresh Jackson
 * object node, fills named fields through a JsonBuilderContext, wraps the node as a JsonObject and
 * passes it to the service with the interface name and the method name. The whole body runs inside
 * ApiDecorator.decorateApiCall. Methods that return nothing use makeCall. Methods that return data
 * use makeCallNotNull with a parser object that decodes the reply. The proxy shares no state
 * between calls except its two constructor fields.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionEditor
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements PermissionEditor by forwarding every call to __service. Each method builds its own
 * node tree, so one call never reuses or changes the payload of another.
 */
internal class PermissionEditorProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : PermissionEditor {
    /**
     * Runs once for each new proxy, during construction. The version is therefore registered with
     * __service before any method on this instance can send a request.
     */
    init {
        // Registers the API signature hash with the service
        __service.registerVersion("PermissionEditor", "34422ef6a2bcfccf3b59eaa953f8db1b82b9fbfb")
    }

    /**
     * The payload has two fields, "roleId" and "updates". For example, two updates give {"roleId":
     * id, "updates": [obj1, obj2]}, where each object comes from jsonify_RightUpdateDTO. An empty
     * list still sends an empty "updates" array.
     */
    override suspend fun updateRoleRights(roleId: String, updates: List<circlet.client.api.RightUpdateDTO>): Unit = __decorator.decorateApiCall {
        // Each call makes its own factory and root node. The flag passed to JsonNodeFactory is
        // Jackson's setting for exact BigDecimal handling.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "updates".putArray {
                for(updatesItem in updates) {
                    // Each loop pass adds one new array slot, and value fills that slot. The array
                    // keeps the same order as the updates list.
                    pushValue {
                        value {
                            // Here this is the value context of the current slot, so the DTO
                            // writes its fields into that slot. The service registry is passed
                            // along for the serializer to use.
                            jsonify_RightUpdateDTO(updatesItem, this, __service.registry)
                        }
                    }
                }

            }
        }
        // The builder wrote straight into rootNode, so wrapping it only after all puts makes sure
        // the payload holds every field.
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The call returns no value, which matches the Unit return type. Any failure or retry
        // handling is left to the service and the decorator.
        __service.makeCall("PermissionEditor", "updateRoleRights", _payload, true)
    }

    override suspend fun resetRolePermissionsToDefault(roleId: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "resetRolePermissionsToDefault", _payload, true)
    }

    /**
     * Sends only "contextIdentifier" as a nested object and decodes the reply into a list of right
     * descriptors.
     */
    override suspend fun rightsAvailableForScopeInContext(contextIdentifier: circlet.client.api.PermissionContextIdentifier): List<circlet.client.api.RightDescriptorDTO> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // The identifier is written as a nested JSON object by
        // jsonify_PermissionContextIdentifier, not as a plain string.
        with(builder) {
            "contextIdentifier".putValue {
                value {
                    if(contextIdentifier != null) {
                        jsonify_PermissionContextIdentifier(contextIdentifier, this, __service.registry)
                    }
                }
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // makeCallNotNull hands the reply to the parser closure, which builds the typed list.
        // return@decorateApiCall hands that list back to the decorator, and the decorator returns
        // it from this method.
        val __ret = __service.makeCallNotNull("PermissionEditor", "rightsAvailableForScopeInContext", _payload, true, parser = PermissionEditorProxyRightsAvailableForScopeInContextResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * Sends the scope string under "scope". The reply is decoded into an XScopeApi by its own
     * parser closure.
     */
    override suspend fun resolveScope(scope: String): circlet.client.api.XScopeApi = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("scope", scope)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        val __ret = __service.makeCallNotNull("PermissionEditor", "resolveScope", _payload, true, parser = PermissionEditorProxyResolveScopeResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * The payload holds the nested "contextIdentifier" object plus a plain "name" string. The
     * reply is parsed into the created RoleDTO.
     */
    override suspend fun createRole(contextIdentifier: circlet.client.api.PermissionContextIdentifier, name: String): circlet.client.api.RoleDTO = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        with(builder) {
            "contextIdentifier".putValue {
                value {
                    if(contextIdentifier != null) {
                        jsonify_PermissionContextIdentifier(contextIdentifier, this, __service.registry)
                    }
                }
            }
        }
        builder.put("name", name)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        val __ret = __service.makeCallNotNull("PermissionEditor", "createRole", _payload, true, parser = PermissionEditorProxyCreateRoleResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * Uses the same context payload as rightsAvailableForScopeInContext, but calls "getRoles" and
     * uses a different parser, which yields RoleDTO entries.
     */
    override suspend fun getRoles(contextIdentifier: circlet.client.api.PermissionContextIdentifier): List<circlet.client.api.RoleDTO> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        with(builder) {
            "contextIdentifier".putValue {
                value {
                    if(contextIdentifier != null) {
                        jsonify_PermissionContextIdentifier(contextIdentifier, this, __service.registry)
                    }
                }
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        val __ret = __service.makeCallNotNull("PermissionEditor", "getRoles", _payload, true, parser = PermissionEditorProxyGetRolesResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * Sends both "roleId" and "name" as plain strings. No result is read.
     */
    override suspend fun updateRole(roleId: String, name: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        builder.put("name", name)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "updateRole", _payload, true)
    }

    /**
     * The payload is just {"roleId": id}. Nothing is returned.
     */
    override suspend fun deleteRole(roleId: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "deleteRole", _payload, true)
    }

    /**
     * The team is written as a nested object by jsonify_TeamIdentifier under "team", next to the
     * plain "roleId" string.
     */
    override suspend fun addRoleTeam(roleId: String, team: circlet.client.api.td.TeamIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "team".putValue {
                value {
                    if(team != null) {
                        jsonify_TeamIdentifier(team, this, __service.registry)
                    }
                }
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "addRoleTeam", _payload, true)
    }

    /**
     * The payload is built exactly as in addRoleTeam. Only the method name sent to the service
     * tells the two operations apart.
     */
    override suspend fun removeRoleTeam(roleId: String, team: circlet.client.api.td.TeamIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "team".putValue {
                value {
                    if(team != null) {
                        jsonify_TeamIdentifier(team, this, __service.registry)
                    }
                }
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "removeRoleTeam", _payload, true)
    }

    /**
     * The profile is written as a nested object by jsonify_ProfileIdentifier under "profile", next
     * to "roleId".
     */
    override suspend fun addRoleMember(roleId: String, profile: circlet.client.api.ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "profile".putValue {
                value {
                    if(profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "addRoleMember", _payload, true)
    }

    /**
     * Builds the same payload as addRoleMember. The "removeRoleMember" method name is the only
     * difference.
     */
    override suspend fun removeRoleMember(roleId: String, profile: circlet.client.api.ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "profile".putValue {
                value {
                    if(profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "removeRoleMember", _payload, true)
    }

    /**
     * Sends only "roleId". The parser closure turns the reply into a list of Ref values that point
     * to TD_Team records.
     */
    override suspend fun getRoleTeams(roleId: String): List<circlet.platform.api.Ref<circlet.client.api.TD_Team>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        val __ret = __service.makeCallNotNull("PermissionEditor", "getRoleTeams", _payload, true, parser = PermissionEditorProxyGetRoleTeamsResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * Same request shape as getRoleTeams. The parser yields Ref values to TD_MemberProfile records
     * instead.
     */
    override suspend fun getRoleMembers(roleId: String): List<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        val __ret = __service.makeCallNotNull("PermissionEditor", "getRoleMembers", _payload, true, parser = PermissionEditorProxyGetRoleMembersResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * Sends only "roleId". The reply is decoded into RightDTO entries by the matching parser
     * closure.
     */
    override suspend fun getRolePermissions(roleId: String): List<circlet.client.api.RightDTO> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        val __ret = __service.makeCallNotNull("PermissionEditor", "getRolePermissions", _payload, true, parser = PermissionEditorProxyGetRolePermissionsResultClosure1x1())
        return@decorateApiCall __ret
    }

    /**
     * Right codes are plain strings, so they are pushed straight into the array with no jsonify
     * step. For example, roleId r and codes [a, b] give {"roleId": r, "rightCodes": [a, b]}.
     */
    override suspend fun grantRolePermissions(roleId: String, rightCodes: List<String>): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "rightCodes".putArray {
                for(rightCodesItem in rightCodes) {
                    push(rightCodesItem)
                }

            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "grantRolePermissions", _payload, true)
    }

    /**
     * The payload has the same shape as grantRolePermissions. The service tells revoking from
     * granting only by the "revokeRolePermissions" method name.
     */
    override suspend fun revokeRolePermissions(roleId: String, rightCodes: List<String>): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        builder.put("roleId", roleId)
        with(builder) {
            "rightCodes".putArray {
                for(rightCodesItem in rightCodes) {
                    push(rightCodesItem)
                }

            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("PermissionEditor", "revokeRolePermissions", _payload, true)
    }
}
