/*
 * Implements SmtpSettingsApi on the client by forwarding each method as a remote call named
 * "SmtpSettingsApi" through ApiService, with every call wrapped in the decorator's
 * decorateApiCall. Each method builds a fresh Jackson ObjectNode as its request body and wraps it
 * in JsonObjectWrapper. disable and getSettings send an empty object, while enable sends the
 * configuration and, when present, the password. Only getSettings reads a reply, parsing it into
 * SmtpSettings.
 */
package circlet.client.api.impl

import circlet.client.api.SmtpConfiguration
import circlet.client.api.SmtpSettings
import circlet.client.api.SmtpSettingsApi
import circlet.platform.api.CallContext
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class SmtpSettingsApiProxy(val __service: ApiService, val __decorator: ApiDecorator) : SmtpSettingsApi {
    init {
        // Runs once per proxy construction, so the service has the API name and version string
        // before any of the methods below can call it.
        __service.registerVersion("SmtpSettingsApi", "a3cf965544a3979710e93c0d4ac221763e8fa612")    
    }
    
    override suspend fun disable(): Unit {
        return __decorator.decorateApiCall {
            
            __service.makeCall("SmtpSettingsApi", "disable", JsonObjectWrapper(run {
                    
                    val __factory = JsonNodeFactory(false)
                    val __node = __factory.objectNode()
                    // No fields are added, so the request body is the empty object {}.
                    JsonBuilderContext(__node, __factory, jsonTreeParser)
                    __node
                }), true)
        }
    }
    
    override suspend fun enable(configuration: SmtpConfiguration, password: String?): Unit {
        return __decorator.decorateApiCall {
            
            __service.makeCall("SmtpSettingsApi", "enable", JsonObjectWrapper(run {
                    
                    val __factory = JsonNodeFactory(false)
                    val __node = __factory.objectNode()
                    val __builder = JsonBuilderContext(__node, __factory, jsonTreeParser)
                    
                        // the configuration is written as a nested object under "configuration"
                        val __valueBuilder = __builder.putContext("configuration")
                        // The configuration gets its own object node, filled by
                        // jsonify_SmtpConfiguration, then attached under "configuration" through
                        // nodeSetter.
                        val __objNode = __valueBuilder.factory.objectNode()
                        val __objBuilder = JsonBuilderContext(__objNode, __valueBuilder.factory, __valueBuilder.mapper)
                        if (configuration != null) { jsonify_SmtpConfiguration(configuration, __objBuilder, __service.registry) }
                        __valueBuilder.nodeSetter(__objNode);
                    
                    
                        // A null password leaves the key out of the body entirely rather than
                        // sending a JSON null.
                        password?.let {
                            __builder.put("password", it)
                        }
                        
                    
                    __node    
                }), true)
        }
    }
    
    override suspend fun getSettings(): SmtpSettings {
        return __decorator.decorateApiCall {
            
            __service.makeCallNotNull("SmtpSettingsApi", "getSettings", JsonObjectWrapper(run {
                    
                    val __factory = JsonNodeFactory(false)
                    val __node = __factory.objectNode()
                    JsonBuilderContext(__node, __factory, jsonTreeParser)
                    __node
                }), true) { json: JsonElement, context: CallContext -> parse_SmtpSettings(json, context) }
        }
    }
    
}
