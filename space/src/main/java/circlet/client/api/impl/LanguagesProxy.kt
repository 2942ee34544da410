/*
 * Implements the Languages API on the client by turning each method call into a remote request.
 * Each method builds a JSON payload from its arguments and passes it to the ApiService with the
 * service name "Languages" and its own method name. The whole request runs inside the decorator's
 * decorateApiCall wrapper. Profile identifiers are serialized with jsonify_ProfileIdentifier using
 * the service registry, and each method that returns data parses the response with its own result
 * closure.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_Language
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.td.Languages
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * The decorator wraps every call body, while the service sends the request and supplies the
 * registry used to serialize profiles.
 */
internal class LanguagesProxy(val __service: circlet.platform.client.ApiService, val __decorator: circlet.platform.client.ApiDecorator) : Languages {
    /**
     * Runs once per proxy instance during construction, so the version is registered before any
     * method below can send a request.
     */
    init {__service.registerVersion("Languages", "d99f4a10337da3027fcc5e2c772abd82e2117fd3") }

    override suspend fun deleteSpokenLanguage(profile: ProfileIdentifier, language: String): Unit {
        return __decorator.decorateApiCall<Unit>() {
            // The payload holds the profile as a nested object built by the registry and the
            // language as a plain string field.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
                put("language", language)
            })
            // Uses makeCall with no parser because nothing is read back and the method returns
            // Unit.
            __service.makeCall("Languages", "deleteSpokenLanguage", _payload, true)
        }
    }

    override suspend fun languages(): List<circlet.platform.api.Ref<TD_Language>> {
        return __decorator.decorateApiCall<List<circlet.platform.api.Ref<TD_Language>>>() {
            // The payload stays empty because this method takes no arguments.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            })
            // The response must be non-null, and the closure parses it into a list of language
            // references.
            __service.makeCallNotNull<List<circlet.platform.api.Ref<TD_Language>>>("Languages", "languages", _payload, true, parser = LanguagesProxyLanguagesResultClosure1x1())
        }
    }

    override suspend fun querySpokenLanguages(profile: ProfileIdentifier): List<TD_ProfileLanguage> {
        return __decorator.decorateApiCall<List<TD_ProfileLanguage>>() {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            __service.makeCallNotNull<List<TD_ProfileLanguage>>("Languages", "querySpokenLanguages", _payload, true, parser = LanguagesProxyQuerySpokenLanguagesResultClosure1x1())
        }
    }

    override suspend fun updateSpokenLanguage(profile: ProfileIdentifier, language: String, firstName: String?, lastName: String?): TD_ProfileLanguage {
        return __decorator.decorateApiCall<TD_ProfileLanguage>() {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
                put("language", language)
                // Null names are left out of the payload rather than sent as null, so
                // updateSpokenLanguage(p, "en", null, "Smith") sends only profile, language and
                // lastName.
                if (firstName != null) {
                    put("firstName", firstName)
                }
                if (lastName != null) {
                    put("lastName", lastName)
                }
            })
            // The response is parsed into one TD_ProfileLanguage, which becomes the method's
            // return value.
            __service.makeCallNotNull<TD_ProfileLanguage>("Languages", "updateSpokenLanguage", _payload, true, parser = LanguagesProxyUpdateSpokenLanguageResultClosure1x1())
        }
    }
}
