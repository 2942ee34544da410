package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionDTO
import circlet.client.api.Subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements Subscriptions by sending each method as a JSON object to __service under the name
 * "Subscriptions", with every call wrapped by __decorator.
 */
class SubscriptionsProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Subscriptions {

    override suspend fun installOAuthCode(code: String, redirectUri: String): String = __decorator.decorateApiCall {
        // This flag check runs first, before any payload is built or sent.
        check(Subscriptions.Flags.SlackOAuth, __service)
        val _payload: JsonObject = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val _ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The payload is a flat object whose keys match the parameter names.
            _ctx.put("code", code)
            _ctx.put("redirectUri", redirectUri)
            JsonObjectWrapper(rootNode)
        }

        __service.makeCallNotNull("Subscriptions", "installOAuthCode", _payload, true) { json, registry ->
            parse_String(json, registry)
        }
    }

    override suspend fun personalCustomSubscriptions(profile: ProfileIdentifier): List<SubscriptionDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val _ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // the profile identifier is written as a nested JSON object under "profile"
            val profileContext = _ctx.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            // The profile is serialised with the service's registry, and the response is parsed
            // with the registry given to the callback.
            jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
            // profileNode is filled before it is attached here, so "profile" carries the complete
            // identifier.
            profileContext.nodeSetter(profileNode)
            JsonObjectWrapper(rootNode)
        }

        __service.makeCallNotNull("Subscriptions", "personalCustomSubscriptions", _payload, true) { json, registry ->
            parse_List_SubscriptionDTO(json, registry)
        }
    }

    override suspend fun personalSubscriptionSettings(profile: ProfileIdentifier, feed: String): PersonalSubscriptionSettings = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val _ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // the profile identifier is written as a nested JSON object under "profile"
            val profileContext = _ctx.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
            profileContext.nodeSetter(profileNode)
            // "feed" goes on the root object next to "profile", not inside it.
            _ctx.put("feed", feed)
            JsonObjectWrapper(rootNode)
        }

        __service.makeCallNotNull("Subscriptions", "personalSubscriptionSettings", _payload, true) { json, registry ->
            parse_PersonalSubscriptionSettings(json, registry)
        }
    }
}
