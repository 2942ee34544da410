/*
 * Implements the SSL keystore service on the client by turning each call into a JSON object
 * payload and sending it through the ApiService under the "SSLKeystoreService" name. Every method
 * runs inside the ApiDecorator's decorateApiCall wrapper. The two listing methods and the
 * certificate sign request pass a parser closure that turns the reply into their return type. The
 * add, remove and update methods discard any reply and return Unit. The proxy keeps no state
 * between calls beyond the service and decorator it was given.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystore
import circlet.client.api.SSLKeystoreInfo
import circlet.client.api.SSLKeystoreService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

class SSLKeystoreServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : SSLKeystoreService {
    init {
        // Runs once per proxy instance, before any call can be made, so the service knows which
        // interface version this proxy speaks.
        __service.registerVersion("SSLKeystoreService", "d1fcb21ecdf03f4066a73279be0f179f9ff505d3")
    }

    override suspend fun addSslKeystore(name: String, dataBase64: String, password: String?) {
        __decorator.decorateApiCall {
            // Each call builds its own factory and root node, so no JSON tree is shared between
            // calls, even concurrent ones.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The builder context writes straight into rootNode, and the wrapper below is built
            // from that same node, so the puts become the payload's fields.
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("name", name)
                put("dataBase64", dataBase64)
                // The password is only sent when one is given
                if (password != null) {
                    put("password", password)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("SSLKeystoreService", "addSslKeystore", _payload, true)
            // The decorated block ends with Unit, so whatever makeCall returns is dropped.
            Unit
        }
    }

    override suspend fun certificateSignRequest(name: String): String = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            put("name", name)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The closure parses the reply into the String that this method returns.
        __service.makeCallNotNull("SSLKeystoreService", "certificateSignRequest", _payload, true, parser = SSLKeystoreServiceProxyCertificateSignRequestResultClosure1x1())
    }

    override suspend fun removeSslKeystore(name: String) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("name", name)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("SSLKeystoreService", "removeSslKeystore", _payload, true)
            Unit
        }
    }

    override suspend fun sslKeystores(): List<SSLKeystore> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        // Nothing is put here, so the request is sent as an empty JSON object.
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The parser closure builds the List<SSLKeystore> from the reply.
        __service.makeCallNotNull("SSLKeystoreService", "sslKeystores", _payload, true, parser = SSLKeystoreServiceProxySslKeystoresResultClosure1x1())
    }

    override suspend fun sslKeystoresInfo(): List<SSLKeystoreInfo> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("SSLKeystoreService", "sslKeystoresInfo", _payload, true, parser = SSLKeystoreServiceProxySslKeystoresInfoResultClosure1x1())
    }

    override suspend fun updateCertificateInKeystore(name: String, certificate: String) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("name", name)
                // Both fields are non-null parameters, so both are always sent, unlike the
                // optional password in addSslKeystore.
                put("certificate", certificate)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("SSLKeystoreService", "updateCertificateInKeystore", _payload, true)
            Unit
        }
    }
}
