/*
 * Client-side proxy for the TrustedCertificates service that turns each interface call into a
 * remote request. Every method runs inside the decorator's decorateApiCall and builds a fresh
 * Jackson ObjectNode of its arguments through JsonBuilderContext. It wraps that node as a
 * JsonObject and hands it to the ApiService under the service name "TrustedCertificates" and the
 * method's own name. Calls with a result use makeCallNotNull with a per-method parser, while
 * removeCertificate and updateCertificate use makeCall and return nothing.
 */
package circlet.client.api.impl

import circlet.client.api.CertificateInfo
import circlet.client.api.TrustedCertificate
import circlet.client.api.TrustedCertificates
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class TrustedCertificatesProxy(val __service : ApiService, val __decorator: ApiDecorator) : TrustedCertificates {
    init {
        // Runs once per proxy construction, so the service version is registered before any method
        // on this instance can be called.
        __service.registerVersion("TrustedCertificates", "38bd8829d9a224a8b5e5654e330f9eef0ebfaa5d")
    }
    override suspend fun addCertificate(alias : String, data : String, archived : Boolean) : TrustedCertificate {
        return __decorator.decorateApiCall {
            // Each call creates its own factory and root node, so no JSON state is shared between
            // concurrent calls.
            val factory = JsonNodeFactory(false)
            val rootNode : ObjectNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("alias", alias)
                put("data", data)
                put("archived", archived)
            }
            val payload : JsonObject = JsonObjectWrapper(rootNode)
            // The parser closure turns the response into a TrustedCertificate; makeCallNotNull is
            // used because the method's declared result is non-null.
            __service.makeCallNotNull("TrustedCertificates", "addCertificate",
                payload,
                true,
                parser = TrustedCertificatesProxyAddCertificateResultClosure1x1()
            )
        }
    }

    override suspend fun getInfo(data : String) : CertificateInfo {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode : ObjectNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("data", data)
            }
            val payload : JsonObject = JsonObjectWrapper(rootNode)
            // Only the certificate data is sent, and the reply is parsed into a CertificateInfo
            // rather than stored.
            __service.makeCallNotNull("TrustedCertificates", "getInfo",
                payload,
                true,
                parser = TrustedCertificatesProxyGetInfoResultClosure1x1()
            )
        }
    }

    override suspend fun removeCertificate(id : String) : Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode : ObjectNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("id", id)
            }
            val payload : JsonObject = JsonObjectWrapper(rootNode)
            // No parser is passed because the method returns Unit, so any response body is not
            // read here.
            __service.makeCall("TrustedCertificates", "removeCertificate",
                payload,
                true
            )
        }
    }

    override suspend fun trustedCertificates() : List<TrustedCertificate> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode : ObjectNode = factory.objectNode()
            // No arguments: the payload is an empty JSON object
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val payload : JsonObject = JsonObjectWrapper(rootNode)
            // The parser reads the response as a list of TrustedCertificate values.
            __service.makeCallNotNull("TrustedCertificates", "trustedCertificates",
                payload,
                true,
                parser = TrustedCertificatesProxyTrustedCertificatesResultClosure1x1()
            )
        }
    }

    /**
     * The id is always sent, so updateCertificate("c1", null, null, true) sends
     * {"id":"c1","archived":true} and leaves alias and data out of the payload.
     */
    override suspend fun updateCertificate(id : String, alias : String?, data : String?, archived : Boolean?) : Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode : ObjectNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("id", id)
                // Only the fields that are given are sent
                if (alias != null) put("alias", alias)
                if (data != null) put("data", data)
                if (archived != null) put("archived", archived)
            }
            val payload : JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("TrustedCertificates", "updateCertificate",
                payload,
                true
            )
        }
    }

}
