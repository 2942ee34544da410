package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.Profiles
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

// Proxy that forwards the Profiles API calls to the service.
internal class ProfilesProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Profiles {
    init {
        // Registration happens once per construction, so the "Profiles" version is recorded before
        // any call through this proxy can run.
        __service.registerVersion("Profiles", "3e7ecb3eca517e5c74e63947a81315c47bd3d915")
    }

    override suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean {
        // Payload building runs inside the decorator too, so whatever the decorator wraps around
        // calls also covers serialization.
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("profile") {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(
                                profile,
                                this,
                                __service.registry
                            )
                        }
                    }
                }
                // Ids are pushed in list order, and an empty list still sends an empty "teamIds"
                // array instead of leaving the key out.
                putArray("teamIds") {
                    teamIds.forEach {
                        push(it)
                    }
                }
            }
            // The non-null call variant matches the non-nullable Boolean return type.
            __service.makeCallNotNull(
                "Profiles",
                "checkProfileIsTeamMember",
                _payload,
                true,
                parser = ProfilesProxyCheckProfileIsTeamMemberResultClosure1x1()
            )
        }
    }
}
