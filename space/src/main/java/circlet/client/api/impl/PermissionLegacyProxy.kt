/*
 * Implements PermissionLegacy as a client-side proxy over ApiService. Each method puts its
 * arguments into a JSON object keyed by parameter name. It then sends that object under the
 * service name "PermissionLegacy" and the method's own name, wrapping the call in the
 * ApiDecorator's decorateApiCall. Methods that return data pass a per-method parser closure that
 * turns the reply into the declared return type. The only state is the two injected collaborators,
 * and construction registers the service version before any call can be made.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Role
import circlet.client.api.DTO_ServiceRights
import circlet.client.api.PermissionLegacy
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class PermissionLegacyProxy(val __service: ApiService, val __decorator: ApiDecorator) : PermissionLegacy {
    init {
        // Running this in init means every instance has registered its version identifier with the
        // service before any of its methods can issue a call.
        __service.registerVersion("PermissionLegacy", "39d590caf0a3132024131fb8c5769f04a53d5e29")
    }

    /**
     * A Unit-returning command: it uses makeCall with no parser, so any reply body is not read
     * here; removeTeamAdmin sends the same two fields to the opposite operation.
     */
    override suspend fun addTeamAdmin(team: String, member: String): Unit {
        __decorator.decorateApiCall {
            __service.makeCall("PermissionLegacy", "addTeamAdmin",
                JsonObjectWrapper(jsonObjectNode {
                    put("team", team)
                    put("member", member)
                }), true)

        }
    }

    /**
     * The reply is decoded by its own parser closure into an array of team references; the
     * non-null call variant is used for every method that returns a value.
     */
    override suspend fun getAdministratedTeams(profileId: String): Array<Ref<TD_Team>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getAdministratedTeams",
                JsonObjectWrapper(jsonObjectNode {
                    put("profileId", profileId)
                }), true,
                parser = PermissionLegacyProxyGetAdministratedTeamsResultClosure1x1()
            )

        }
    }

    /**
     * Even with no arguments, an empty JSON object is still sent as the request body, the same as
     * in getGlobalPredefinedRoles below.
     */
    override suspend fun getGlobalCustomRoles(): Array<DTO_Role> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getGlobalCustomRoles",
                JsonObjectWrapper(jsonObjectNode {
                }), true,
                parser = PermissionLegacyProxyGetGlobalCustomRolesResultClosure1x1()
            )

        }
    }

    override suspend fun getGlobalPredefinedRoles(): Array<DTO_Role> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getGlobalPredefinedRoles",
                JsonObjectWrapper(jsonObjectNode {
                }), true,
                parser = PermissionLegacyProxyGetGlobalPredefinedRolesResultClosure1x1()
            )

        }
    }

    /**
     * The parser closure builds each Triple of a String, a Boolean and an array of team
     * references; this class does not interpret the three parts.
     */
    override suspend fun getGlobalRolesWithReasons(profileId: String): Array<Triple<String, Boolean, Array<Ref<TD_Team>>>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getGlobalRolesWithReasons",
                JsonObjectWrapper(jsonObjectNode {
                    put("profileId", profileId)
                }), true,
                parser = PermissionLegacyProxyGetGlobalRolesWithReasonsResultClosure1x1()
            )

        }
    }

    /**
     * Same request shape as the global role lookups, but scoped by a single projectId field.
     */
    override suspend fun getProjectCustomRoles(projectId: String): Array<DTO_Role> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getProjectCustomRoles",
                JsonObjectWrapper(jsonObjectNode {
                    put("projectId", projectId)
                }), true,
                parser = PermissionLegacyProxyGetProjectCustomRolesResultClosure1x1()
            )

        }
    }

    override suspend fun getProjectPredefinedRoles(projectId: String): Array<DTO_Role> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getProjectPredefinedRoles",
                JsonObjectWrapper(jsonObjectNode {
                    put("projectId", projectId)
                }), true,
                parser = PermissionLegacyProxyGetProjectPredefinedRolesResultClosure1x1()
            )

        }
    }

    /**
     * Unlike the role lookups, this returns a List, so its parser closure produces a list rather
     * than an array.
     */
    override suspend fun getServicesProjectRights(projectId: String): List<DTO_ServiceRights> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "getServicesProjectRights",
                JsonObjectWrapper(jsonObjectNode {
                    put("projectId", projectId)
                }), true,
                parser = PermissionLegacyProxyGetServicesProjectRightsResultClosure1x1()
            )

        }
    }

    /**
     * Returns one page of member references, with the paging request passed in batchInfo.
     */
    override suspend fun permissionGroupMembersFlat(batchInfo: BatchInfo, roleId: String): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "permissionGroupMembersFlat",
                JsonObjectWrapper(jsonObjectNode {
                    "batchInfo".putValue {
                        value {
                            if (batchInfo != null) {
                                jsonify_BatchInfo(batchInfo, this, this@PermissionLegacyProxy.__service.registry)
                            }
                        }
                    }
                    put("roleId", roleId)
                }), true,
                parser = PermissionLegacyProxyPermissionGroupMembersFlatResultClosure1x1()
            )

        }
    }

    override suspend fun removeTeamAdmin(team: String, member: String): Unit {
        __decorator.decorateApiCall {
            __service.makeCall("PermissionLegacy", "removeTeamAdmin",
                JsonObjectWrapper(jsonObjectNode {
                    put("team", team)
                    put("member", member)
                }), true)

        }
    }

    /**
     * Returns team admins as a List of member profile references, decoded by its own parser
     * closure from a request that carries only the team field.
     */
    override suspend fun teamAdmins(team: String): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("PermissionLegacy", "teamAdmins",
                JsonObjectWrapper(jsonObjectNode {
                    put("team", team)
                }), true,
                parser = PermissionLegacyProxyTeamAdminsResultClosure1x1()
            )

        }
    }
}
