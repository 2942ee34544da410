package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client proxy for the Profiles API: each call builds a JSON payload and sends it
// through the API decorator.
internal class ProfilesProxy(
        private val __decorator: ApiDecorator,
) : Profiles {

    /**
     * Returns the managers of the given profile as references, each parsed by
     * ProfilesProxyManagersResultClosure1x1.
     */
    override suspend fun managers(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("profile") {
                value {
                    // profile is declared non-null, so this check always passes; the "profile" key
                    // is always filled by jsonify_ProfileIdentifier, using the service registry.
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
        })
        // makeCallNotNull yields the parsed result; the service name "Profiles" and method name
        // "managers" must match the server side exactly.
        __service.makeCallNotNull(
                "Profiles", "managers",
                _payload,
                true, resultParser = ProfilesProxyManagersResultClosure1x1()
        )
    }

    /**
     * Same payload shape as managers; only the method name and result parser differ.
     */
    override suspend fun profile(profile: ProfileIdentifier): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("profile") {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
        })
        __service.makeCallNotNull(
                "Profiles", "profile",
                _payload,
                true, resultParser = ProfilesProxyProfileResultClosure1x1()
        )
    }

    /**
     * The payload carries both fields; verified is always sent, even when false.
     */
    override suspend fun profileByEmail(email: String, verified: Boolean): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("email", email)
            put("verified", verified)
        })
        __service.makeCallNotNull(
                "Profiles", "profileByEmail",
                _payload,
                true, resultParser = ProfilesProxyProfileByEmailResultClosure1x1()
        )
    }

}
