package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call builds a fresh JSON object from its arguments and sends it through __service, wrapped
 * by __decorator.
 */
internal class SubscriptionsProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : Subscriptions {
    /**
     * Body: profile object, subjectCode, feed and enabled.
     */
    override suspend fun updatePersonalSubscriptionSubject(
        profile: ProfileIdentifier,
        subjectCode: String,
        feed: String,
        enabled: Boolean
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val __builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        __builder.putContext("profile")
            .run {
                // The profile is written into its own nested object node
                val objNode = factory.objectNode()
                JsonBuilderContext(objNode, factory, mapper).run {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
                // The nested profile object is attached under "profile" only after it has been
                // filled.
                nodeSetter(objNode)
            }
        __builder.put("subjectCode", subjectCode)
        __builder.put("feed", feed)
        __builder.put("enabled", enabled)
        // The wrapper holds rootNode itself, so every field must be put before this line to be
        // sent.
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Subscriptions", "updatePersonalSubscriptionSubject", _payload, true)
    }

    /**
     * Body: profile object, targetCode, feed and an eventCodes array.
     */
    override suspend fun updatePersonalSubscriptionTarget(
        profile: ProfileIdentifier,
        targetCode: String,
        feed: String,
        eventCodes: List<String>
    ): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val __builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        __builder.putContext("profile")
            .run {
                // The profile is written into its own nested object node
                val objNode = factory.objectNode()
                JsonBuilderContext(objNode, factory, mapper).run {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
                nodeSetter(objNode)
            }
        __builder.put("targetCode", targetCode)
        __builder.put("feed", feed)
        // The array is attached to the root under "eventCodes" before any push, so pushed codes
        // land in the payload in list order; an empty list still sends an empty array.
        JsonArrayBuilderContext(__builder.__factory.arrayNode().also { __builder.__node.set<JsonNode>("eventCodes", it) },
        __builder.__factory, __builder.__mapper).run {
            eventCodes.forEach { push(it) }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Subscriptions", "updatePersonalSubscriptionTarget", _payload, true)
    }

}
