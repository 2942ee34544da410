/*
 * Exposes SSH-key operations for a profile by turning each call into a JSON object and sending it
 * through the ApiService under the service name "SshKeys". Every method runs inside the
 * decorator's decorateApiCall, builds a fresh root object, fills a nested "profile" object with
 * jsonify_ProfileIdentifier, then adds its own scalar fields. Only sshKeys reads a response, which
 * it parses into SshKeyData values.
 */
package circlet.client.api.impl

import circlet.client.api.SshKeys
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class SshKeysProxy(public val __service: ApiService, public val __decorator: ApiDecorator) : SshKeys {
    init {
        // Runs once per proxy, at construction, so the version is registered before any method
        // here reaches makeCall.
        __service.registerVersion("SshKeys", "001827011a431c1278195e6668577421ad413bcf")
    }

    override suspend fun addSshKey(profile: circlet.client.api.ProfileIdentifier, key: kotlin.String, comment: kotlin.String) {
        __decorator.decorateApiCall {
            // A new factory and root node for each call keep payloads from different calls
            // separate.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val profileBuilder = rootBuilder.putContext("profile")
            val objNode = profileBuilder.factory.objectNode()
            val profileNodeBuilder = JsonBuilderContext(objNode, profileBuilder.factory, profileBuilder.mapper)
            if (profile != null)
                jsonify_ProfileIdentifier(profile, profileNodeBuilder, __service.registry)
            // Places the filled profile object into the root under the "profile" key.
            profileBuilder.nodeSetter(objNode)
            rootBuilder.put("key", key)
            rootBuilder.put("comment", comment)
            val payload = JsonObjectWrapper(rootNode)
            // Sends a payload shaped like {"profile":{...},"key":...,"comment":...}; all three
            // methods pass true as the last argument.
            __service.makeCall("SshKeys", "addSshKey", payload, true)
        }
    }

    /**
     * Builds the same profile object as addSshKey, but names the key to remove by its fingerprint
     * instead of its key text.
     */
    override suspend fun deleteSshKey(profile: circlet.client.api.ProfileIdentifier, fingerprint: kotlin.String) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val profileBuilder = rootBuilder.putContext("profile")
            val objNode = profileBuilder.factory.objectNode()
            val profileNodeBuilder = JsonBuilderContext(objNode, profileBuilder.factory, profileBuilder.mapper)
            if (profile != null)
                jsonify_ProfileIdentifier(profile, profileNodeBuilder, __service.registry)
            profileBuilder.nodeSetter(objNode)
            rootBuilder.put("fingerprint", fingerprint)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("SshKeys", "deleteSshKey", payload, true)
        }
    }

    override suspend fun sshKeys(profile: circlet.client.api.ProfileIdentifier): kotlin.collections.List<circlet.client.api.SshKeyData> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val profileBuilder = rootBuilder.putContext("profile")
        val objNode = profileBuilder.factory.objectNode()
        val profileNodeBuilder = JsonBuilderContext(objNode, profileBuilder.factory, profileBuilder.mapper)
        if (profile != null)
            jsonify_ProfileIdentifier(profile, profileNodeBuilder, __service.registry)
        profileBuilder.nodeSetter(objNode)
        val payload = JsonObjectWrapper(rootNode)
        // makeCallNotNull hands the response JSON and a context to parse_List_SshKeyData, which
        // builds the returned list.
        __service.makeCallNotNull<kotlin.collections.List<circlet.client.api.SshKeyData>>("SshKeys", "sshKeys", payload, true) { json, context ->
            parse_List_SshKeyData(json, context)
        }
    }
}
