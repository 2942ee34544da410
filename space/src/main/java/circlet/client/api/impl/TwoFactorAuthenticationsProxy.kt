/*
 * Implements the two-factor authentication API on the client by turning each call into a JSON
 * payload sent through the ApiService under the "TwoFactorAuthentications" name. Every method runs
 * inside the decorator's decorateApiCall and builds its payload in the same way. The profile
 * identifier is serialized with jsonify_ProfileIdentifier and the service registry, and any other
 * arguments are added as plain fields. Methods with no result use makeCall, while methods that
 * return data use makeCallNotNull with a parser closure that builds the typed result. The
 * constructor registers the interface version with the service, so it is registered before any
 * method can run.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.client.api.auth.twoFA.TwoFactorAuthentications
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Holds the service that performs calls and the decorator that wraps every call; both are shared
 * by all methods.
 */
@Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "USELESS_CAST")
internal class TwoFactorAuthenticationsProxy(
    val __service : ApiService,
    val __decorator: ApiDecorator
) : TwoFactorAuthentications {
    init {
        // Runs once per proxy instance, before any call through it.
        __service.registerVersion("TwoFactorAuthentications", "493ff964e1b524f822057477023bd81986a2bcf7")
    }

    override suspend fun confirmTotp(profile: ProfileIdentifier, code: Int) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        // Writes the identifier into the "profile" value node, using the service
                        // registry for serialization.
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                put("code", code)
            }
            // No parser is passed because confirmTotp returns nothing.
            __service.makeCall("TwoFactorAuthentications", "confirmTotp", _payload, true)
        }
    }

    override suspend fun getTwoFactorAuthenticationRequirements(profile: ProfileIdentifier): List<Profile2FARequirement> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
            }
            // The parser closure converts the response into the List<Profile2FARequirement>
            // returned to the caller.
            __service.makeCallNotNull(
                "TwoFactorAuthentications", "getTwoFactorAuthenticationRequirements", _payload, true,
                parser = TwoFactorAuthenticationsProxyGetTwoFactorAuthenticationRequirementsResultClosure1x1()
            )
        }
    }

    override suspend fun getTwoFactorAuthenticationStatus(profile: ProfileIdentifier): TwoFactorAuthenticationStatus {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
            }
            // The response is parsed into a TwoFactorAuthenticationStatus by the matching closure.
            __service.makeCallNotNull(
                "TwoFactorAuthentications", "getTwoFactorAuthenticationStatus", _payload, true,
                parser = TwoFactorAuthenticationsProxyGetTwoFactorAuthenticationStatusResultClosure1x1()
            )
        }
    }

    override suspend fun removeTotp(profile: ProfileIdentifier, code: Int?) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                // The flag check and the "code" field happen only for a non-null code. For
                // example, removeTotp(p, null) sends just {profile}, while removeTotp(p, 123456)
                // checks the flag and then sends {profile, code: 123456}.
                code?.let {
                    TwoFactorAuthentications.Flags.RequireCodeOnDisablingOrDeleting2FA.check(__service)
                    put("code", it)
                }
            }
            __service.makeCall("TwoFactorAuthentications", "removeTotp", _payload, true)
        }
    }

    override suspend fun setUpTotp(profile: ProfileIdentifier): TwoFactorAuthenticationSecret {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
            }
            // Returns the TwoFactorAuthenticationSecret built by the parser from the response.
            __service.makeCallNotNull(
                "TwoFactorAuthentications", "setUpTotp", _payload, true,
                parser = TwoFactorAuthenticationsProxySetUpTotpResultClosure1x1()
            )
        }
    }

    override suspend fun updateTotp(profile: ProfileIdentifier, enabled: Boolean, code: Int?) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                // "enabled" is always sent, whether true or false, unlike the optional code.
                put("enabled", enabled)
                // Same rule as removeTotp: the flag is checked before the code is added, and a
                // null code leaves both out.
                code?.let {
                    TwoFactorAuthentications.Flags.RequireCodeOnDisablingOrDeleting2FA.check(__service)
                    put("code", it)
                }
            }
            __service.makeCall("TwoFactorAuthentications", "updateTotp", _payload, true)
        }
    }
}
