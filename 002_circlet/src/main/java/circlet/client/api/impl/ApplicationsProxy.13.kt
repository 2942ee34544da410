package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call builds a fresh JSON argument object and sends it through the decorator to the
 * "Applications" service by method name.
 */
@Suppress("ClassName")
internal class ApplicationsProxy(
    override val __service: ApiService,
    private val __decorator: ApiDecorator
) : Applications {

    override suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The identifier is written as a nested object under its key
            val valueContext = builder.putContext("applicationIdentifier")
            val objNode = valueContext.factory.objectNode()
            jsonify_ApplicationIdentifier(
                applicationIdentifier,
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper),
                __service.registry
            )
            // Attaches the filled nested object to the "applicationIdentifier" key; without this
            // the identifier would be serialized but never appear in the arguments.
            valueContext.nodeSetter(objNode)
            val arguments: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Applications", "retryConnectingToApp", arguments, true)
        }
    }
    override suspend fun revokeAppGpgKey(application: ApplicationIdentifier, fingerprint: String, comment: String) {
        __decorator.decorateApiCall {
            // The feature-flag check runs before any arguments are built, so a disabled flag stops
            // the call without serializing or sending anything.
            Applications.Flags.ApplicationGpgKeys.check(__service)

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The identifier is written as a nested object under its key
            val valueContext = builder.putContext("application")
            val objNode = valueContext.factory.objectNode()
            jsonify_ApplicationIdentifier(
                application,
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper),
                __service.registry
            )
            valueContext.nodeSetter(objNode)
            builder.put("fingerprint", fingerprint)
            builder.put("comment", comment)
            val arguments: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Applications", "revokeAppGpgKey", arguments, true)
        }
    }
    /**
     * A null message omits the "message" key entirely rather than sending JSON null, so the server
     * sees the argument as absent.
     */
    override suspend fun setErrorMessage(message: String?) {
        __decorator.decorateApiCall {
            // Gated by its own flag, separate from the GPG key flag; checked before the request is
            // assembled.
            Applications.Flags.ApplicationProvidedErrorMessage.check(__service)

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            message?.let { builder.put("message", it) }
            val arguments: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Applications", "setErrorMessage", arguments, true)
        }
    }
}
