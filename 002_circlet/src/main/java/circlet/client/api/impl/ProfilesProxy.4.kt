package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of Profiles. Each method packs its arguments into a JSON object and
 * sends it through the decorator as a remote call.
 */
private class ProfilesProxy(
    private val __decorator: ApiDecorator
) : Profiles {

    override suspend fun findProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            // makeCall, not makeCallNotNull, because findProfile's result type is nullable: a
            // profile that is not found yields null rather than an error.
            val __result = __service.makeCall(
                interfaceName = "Profiles", functionName = "findProfile", args = _payload,
                p = true, handler = ProfilesProxyFindProfileResultClosure1x1()
            )
            __result
        }
    }

    override suspend fun findProfiles(profiles: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profiles".putArray {
                    // Identifiers are written in list order, one array element each. An empty list
                    // sends an empty "profiles" array.
                    profiles.forEach {
                        pushValue {
                            value {
                                jsonify_ProfileIdentifier(it, this, __service.registry)
                            }
                        }
                    }
                }
            })
            // The interface and function names and the payload keys ("profiles", "profile") must
            // match the remote side exactly. Renaming the Kotlin parameters must not change these
            // strings.
            val __result = __service.makeCallNotNull(
                interfaceName = "Profiles", functionName = "findProfiles", args = _payload,
                p = true, handler = ProfilesProxyFindProfilesResultClosure1x1()
            )
            __result
        }
    }

    override suspend fun leads(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            // Unlike findProfile, leads returns a non-null list.
            val __result = __service.makeCallNotNull(
                interfaceName = "Profiles", functionName = "leads", args = _payload,
                p = true, handler = ProfilesProxyLeadsResultClosure1x1()
            )
            __result
        }
    }

}
