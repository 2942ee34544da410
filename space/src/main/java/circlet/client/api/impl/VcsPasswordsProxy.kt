/*
 * Client-side implementation of VcsPasswords that sends each call as a JSON payload through
 * ApiService under the "VcsPasswords" service name. Each method runs inside
 * __decorator.decorateApiCall, serializes the profile with jsonify_ProfileIdentifier, and calls
 * the service with retry enabled. The constructor registers a version string for the service
 * before any method can run. Only getVcsPassword parses a response; the other two return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.VcsHostingPassword
import circlet.client.api.td.VcsPasswords
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class VcsPasswordsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : VcsPasswords {

    /**
     * Runs once per proxy instance, so the version is registered before any call goes out through
     * this proxy.
     */
    init {
        __service.registerVersion("VcsPasswords", "5962ad084e6eb5f281317dd8a696672d56873568")
    }

    override suspend fun deleteVcsPassword(
        profile: ProfileIdentifier
    ): Unit {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("profile") {
                    value {
                        // Writes the profile into this value node, using the service's registry
                        // for serialization.
                        if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            })
            __service.makeCall("VcsPasswords", "deleteVcsPassword", _payload, withRetry = true)
            // makeCall's result is ignored, and Unit is returned explicitly as the block's value.
            Unit
        }
    }

    override suspend fun getVcsPassword(profile: ProfileIdentifier): VcsHostingPassword {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("profile") {
                    value {
                        if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            })
            // The makeCallNotNull variant takes a parser lambda that turns the response JSON into
            // a VcsHostingPassword.
            __service.makeCallNotNull("VcsPasswords", "getVcsPassword", _payload, withRetry = true) { json, context ->
                parse_VcsHostingPassword(json, context)
            }
        }
    }

    override suspend fun setVcsPassword(
        profile: ProfileIdentifier,
        password: String
    ): Unit {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("profile") {
                    value {
                        if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
                // The password goes into the payload as a plain string field next to the profile.
                put("password", password)
            })
            __service.makeCall("VcsPasswords", "setVcsPassword", _payload, withRetry = true)
            Unit
        }
    }

}
