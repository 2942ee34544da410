/*
 * Forwards each AuthModules method to a remote call on the service. Every method builds a JSON
 * object whose keys match its parameter names, then passes it to __service with the interface name
 * "AuthModules" and the method's own name, all inside __decorator.decorateApiCall. Methods with a
 * nullable result and methods without a declared result use makeCall, and only the nullable-result
 * ones pass a parser. Methods with a non-null result use makeCallNotNull and a parser.
 * Constructing the proxy registers a version string for "AuthModules" with the service, so this
 * runs before any call made through the instance.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthConfig
import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.client.api.auth.modules.AuthModules
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Both constructor values are shared by every method: __service sends the payloads and supplies
 * the registry used to serialize settings, and __decorator wraps each call.
 */
internal class AuthModulesProxy(val __service : ApiService, val __decorator : ApiDecorator) : AuthModules {
    init {
        // The registration runs once for each proxy instance, under the same interface name that
        // every makeCall below uses.
        __service.registerVersion("AuthModules", "3930752c741f05c2cff212be105b2ee24275f025")
    }
    /**
     * The result is nullable, so this goes through makeCall rather than makeCallNotNull.
     */
    override suspend fun authModuleByKey(key : String) : Ref<ES_AuthModule>?  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("key", key)
        })

        __service.makeCall("AuthModules", "authModuleByKey", _payload, true, parser = AuthModulesProxyAuthModuleByKeyResultClosure1x1())
    }

    /**
     * withDisabled is always sent, whether it is true or false.
     */
    override suspend fun authModules(withDisabled : Boolean) : List<Ref<ES_AuthModule>>  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("withDisabled", withDisabled)
        })

        __service.makeCallNotNull("AuthModules", "authModules", _payload, true, parser = AuthModulesProxyAuthModulesResultClosure1x1())
    }

    override suspend fun createAuthModule(key : String, name : String, enabled : Boolean, iconDataURI : String?, settings : ES_AuthModuleSettings) : Ref<ES_AuthModule>  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("key", key)

            put("name", name)

            put("enabled", enabled)

            // A null icon leaves the key out of the payload rather than sending an explicit null.
            iconDataURI?.let {
                put("iconDataURI", it)
            }

            "settings".putValue {
                value {
                    jsonify_ES_AuthModuleSettings(settings, this, __service.registry)
                }
            }
        })

        __service.makeCallNotNull("AuthModules", "createAuthModule", _payload, true, parser = AuthModulesProxyCreateAuthModuleResultClosure1x1())
    }

    override suspend fun defaultAuthModuleIconDataURI(settings : ES_AuthModuleSettings) : String?  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            "settings".putValue {
                value {
                    jsonify_ES_AuthModuleSettings(settings, this, __service.registry)
                }
            }
        })

        __service.makeCall("AuthModules", "defaultAuthModuleIconDataURI", _payload, true, parser = AuthModulesProxyDefaultAuthModuleIconDataURIResultClosure1x1())
    }

    override suspend fun deleteAuthModule(id : String)   = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })

        // No parser is passed here, and the same holds for the other calls that have no declared
        // result type.
        __service.makeCall("AuthModules", "deleteAuthModule", _payload, true)
    }

    override suspend fun detachProfileLogin(identifier : String, id : String)   = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("identifier", identifier)

            put("id", id)
        })

        __service.makeCall("AuthModules", "detachProfileLogin", _payload, true)
    }

    /**
     * The payload is an empty JSON object, but it is still sent.
     */
    override suspend fun getConfig() : AuthConfig  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
        })

        __service.makeCallNotNull("AuthModules", "getConfig", _payload, true, parser = AuthModulesProxyGetConfigResultClosure1x1())
    }

    override suspend fun reorderAuthModules(order : List<String>)   = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            "order".putArray {
                // Elements are pushed in list order, so the array keeps the caller's ordering. An
                // empty list sends an empty array.
                order.forEach { push(it) }
            }
        })

        __service.makeCall("AuthModules", "reorderAuthModules", _payload, true)
    }

    override suspend fun resetConfig() : AuthConfig  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
        })

        __service.makeCallNotNull("AuthModules", "resetConfig", _payload, true, parser = AuthModulesProxyResetConfigResultClosure1x1())
    }

    /**
     * Each TTL is optional on its own. For example, setConfig(null, 3600, null) sends only
     * {"adminRememberMeTtl": 3600}.
     */
    override suspend fun setConfig(dontRememberMeTtl : Int?, adminRememberMeTtl : Int?, userRememberMeTtl : Int?)   = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            dontRememberMeTtl?.let {
                put("dontRememberMeTtl", it)
            }

            adminRememberMeTtl?.let {
                put("adminRememberMeTtl", it)
            }

            userRememberMeTtl?.let {
                put("userRememberMeTtl", it)
            }
        })

        __service.makeCall("AuthModules", "setConfig", _payload, true)
    }

    override suspend fun updateAuthModule(id : String, key : String?, name : String?, enabled : Boolean?, iconDataURI : KOption<String?>, settings : ES_AuthModuleSettings?)   = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            // id is the only field that is always present. Every other argument is optional.
            put("id", id)

            // Null key, name or enabled values are left out of the payload entirely.
            key?.let {
                put("key", it)
            }

            name?.let {
                put("name", it)
            }

            enabled?.let {
                put("enabled", it)
            }

            "iconDataURI".putValue {
                value {
                    jsonify_KOption_StringNullable(iconDataURI, this, __service.registry)
                }
            }

            // Settings are serialized only when non-null, using the same routine as
            // createAuthModule.
            settings?.let {
                "settings".putValue {
                    value {
                        jsonify_ES_AuthModuleSettings(it, this, __service.registry)
                    }
                }
            }
        })

        __service.makeCall("AuthModules", "updateAuthModule", _payload, true)
    }

    override suspend fun usages() : List<AuthModuleUsage>  = __decorator.decorateApiCall {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
        })

        // makeCallNotNull is used because the declared result is a non-null list.
        __service.makeCallNotNull("AuthModules", "usages", _payload, true, parser = AuthModulesProxyUsagesResultClosure1x1())
    }

}
