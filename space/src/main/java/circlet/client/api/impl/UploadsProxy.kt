/*
 * Implements the Uploads API on the client by turning each call's arguments into a JSON object,
 * sending it through the ApiService under the "Uploads" name and the method's name, and parsing
 * the reply into the declared return type. Each method runs inside the decorator's
 * decorateApiCall, builds a fresh JsonNodeFactory and root object node, fills it through a
 * JsonBuilderContext, wraps it in a JsonObjectWrapper and passes it to makeCallNotNull. The
 * constructor registers a version string for "Uploads" with the service before any method can be
 * called.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.Uploads
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

internal class UploadsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Uploads {
    init {
        // Runs on each construction, so it happens before any request from this instance.
        __service.registerVersion("Uploads", "e41c1632f604ea6d04ffcac9df1c3e582d81a5ee")
    }

    /**
     * Sends a single "id" field and parses the reply with parse_ImageAttachmentMeta.
     */
    suspend override fun getImageAttachmentMeta(id: String): ImageAttachmentMeta = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            put("id", id)
        }
        val jsonId: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Uploads", "getImageAttachmentMeta", jsonId, true) { __json, __context -> parse_ImageAttachmentMeta(__json, __context) }
    }

    /**
     * Sends channel and message as nested objects and attachmentId as a plain string field, then
     * reads the reply as a JSON value and returns its string.
     */
    suspend override fun getMessageAttachmentPublicUrl(channel: ChannelIdentifier, message: ChatMessageIdentifier, attachmentId: String): String = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            // Nested objects are built in their own context and then attached under their key
            val channelContext = putContext("channel")
            val channelNode = channelContext.factory.objectNode()!!
            val channelBuilder = JsonBuilderContext(channelNode, channelContext.factory, channelContext.mapper)
            if (channel != null) {
                jsonify_ChannelIdentifier(channel, channelBuilder, this@UploadsProxy.__service.registry)
            }
            // Hands the filled node back through the context's setter so it is placed under the
            // "channel" key; the same steps follow for "message".
            channelContext.nodeSetter(channelNode)

            val messageContext = putContext("message")
            val messageNode = messageContext.factory.objectNode()!!
            val messageBuilder = JsonBuilderContext(messageNode, messageContext.factory, messageContext.mapper)
            if (message != null) {
                jsonify_ChatMessageIdentifier(message, messageBuilder, this@UploadsProxy.__service.registry)
            }
            messageContext.nodeSetter(messageNode)

            put("attachmentId", attachmentId)
        }
        val jsonChannelMessageIdAttachmentId: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Uploads", "getMessageAttachmentPublicUrl", jsonChannelMessageIdAttachmentId, true) { __json, __context -> __json.asValue().stringValue() }
    }

    /**
     * When mediaType is null the field is left out of the request rather than sent as null, so the
     * request then holds only storagePrefix.
     */
    suspend override fun requestUploadURL(storagePrefix: String, mediaType: String?): String = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()!!
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            put("storagePrefix", storagePrefix)
            if (mediaType != null) {
                put("mediaType", mediaType)
            }
        }
        val jsonStoragePrefixMediaType: JsonObject = JsonObjectWrapper(rootNode)
        // A new result closure is created for each call to parse the reply.
        __service.makeCallNotNull("Uploads", "requestUploadURL", jsonStoragePrefixMediaType, true) { __json, __context -> UploadsProxyRequestUploadURLResultClosure1x1()(__json, __context) }
    }
}
