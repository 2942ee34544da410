/*
 * Implements UserDevEnvParameters as a client proxy: each method puts its arguments into a JSON
 * object under fixed keys and sends it to the service, named by "UserDevEnvParameters" and the
 * method name, inside the decorator's wrapper. The service and decorator are given to the
 * constructor and shared by every call. The constructor registers a version with the service
 * before any call can run. Only create reads a reply, as a String; delete and update return
 * nothing.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.UserDevEnvParameters

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

private class UserDevEnvParametersProxy(val __service: ApiService, val __decorator: ApiDecorator) : UserDevEnvParameters {
    
    /**
     * Runs once per instance, so registration happens when the proxy is built, not on each call.
     */
    init { __service.registerVersion("UserDevEnvParameters", "a896a4c0299720f3b5c1e4f32dbfc213c12e284a") }
    
    
    override suspend fun create(key: String, value: String): String = __decorator.decorateApiCall<String> {
        // A new factory and root node are made for each call, so nothing is kept between calls.
        val fromServiceInvokeTree: JsonObject = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                jsonBuilderContext.put("key", key)
                jsonBuilderContext.put("value", value)
            }
            JsonObjectWrapper(rootNode)
        }
        // The lambda reads the whole reply as one JSON value and returns its string, which becomes
        // create's result.
        __service.makeCallNotNull("UserDevEnvParameters", "create", fromServiceInvokeTree, true) { json, callContext ->
            json.asValue().stringValue()
        }
    }
    
    
    override suspend fun delete(id: String) { 
        __decorator.decorateApiCall<Unit> {
            val fromServiceInvokeTree: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    jsonBuilderContext.put("id", id)
                }
                JsonObjectWrapper(rootNode)
            }
            // No reply handler is passed, which fits the Unit result.
            __service.makeCall("UserDevEnvParameters", "delete", fromServiceInvokeTree, true)
        }
    }
    
    
    override suspend fun update(id: String, value: String) { 
        __decorator.decorateApiCall<Unit> {
            val fromServiceInvokeTree: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    jsonBuilderContext.put("id", id)
                    jsonBuilderContext.put("value", value)
                }
                JsonObjectWrapper(rootNode)
            }
            __service.makeCall("UserDevEnvParameters", "update", fromServiceInvokeTree, true)
        }
    }
}
