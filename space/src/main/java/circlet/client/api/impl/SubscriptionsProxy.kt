/*
 * Implements the Subscriptions client interface by turning each method call into a remote call on
 * the "Subscriptions" service: it builds a JSON object payload from the arguments, passes it to
 * the ApiService along with the method name, and turns the JSON response into the declared return
 * type. Every method body runs inside the decorator's decorateApiCall block, so whatever the
 * decorator adds covers payload building, flag checks and the call itself. The service and the
 * decorator given to the constructor are the only state, and all methods share them. Methods that
 * return data use makeCallNotNull with a parse lambda, while methods with no result use makeCall.
 * Several Slack-related methods first run check against a Subscriptions flag, before the request
 * is built or sent.
 */
package circlet.client.api.impl

import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionDTO
import circlet.client.api.Subscriptions
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.json.map
import runtime.json.stringValue

/**
 * Holds the service that every method sends its request through and the decorator that wraps each
 * of those requests; __service is public, while the decorator is private.
 */
internal class SubscriptionsProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Subscriptions {
    init {
        // Runs once per instance, in the constructor, so the version is registered before any
        // method on this instance can be called; the name matches the service name every method
        // below passes.
        __service.registerVersion("Subscriptions", "ebc4a79a4eb7dd9244c978efe94dc6407f98a8b7")
    }

    override suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget> =
        __decorator.decorateApiCall {
            // The method takes no arguments, so an empty JSON object is sent as the payload.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            // The response must be a JSON array; map parses each element on its own and keeps the
            // server's order in the returned list.
            __service.makeCallNotNull("Subscriptions", "allPersonalSubscriptionTargets", _payload, true) { json, registry ->
                json.asArray().map { parse_PersonalSubscriptionTarget(it, registry) }
            }
        }

    override suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
        __service.makeCallNotNull("Subscriptions", "allSubscriptionSubjects", _payload, true) { json, registry ->
            json.asArray().map { parse_EventSubjectInfoDTO(it, registry) }
        }
    }

    override suspend fun channelSubscriptions(channel: ChatChannel): List<SubscriptionDTO> =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "channel".putValue {
                    value {
                        // The serialized channel becomes the value of the "channel" field, written
                        // through the value builder with the service's registry.
                        if (channel != null) jsonify_ChatChannel(channel, this, __service.registry)
                    }
                }
            })
            __service.makeCallNotNull("Subscriptions", "channelSubscriptions", _payload, true) { json, registry ->
                json.asArray().map { parse_SubscriptionDTO(it, registry) }
            }
        }

    /**
     * Sends the channel, the name and the subscription definition as one object and parses the
     * single created SubscriptionDTO from the response.
     */
    override suspend fun createChannelSubscription(channel: ChatChannel, name: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO {
        return __decorator.decorateApiCall {
            val payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "channel".putValue {
                    value {
                        channel?.let { jsonify_ChatChannel(it, this, __service.registry) }
                    }
                }
                put("name", name)
                "subscription".putValue {
                    value {
                        subscription?.let { jsonify_CustomGenericSubscriptionIn(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCallNotNull("Subscriptions", "createChannelSubscription", payload, true) { json, registry ->
                parse_SubscriptionDTO(json, registry)
            }
        }
    }
    
    /**
     * Like createChannelSubscription, but targets a profile instead of a channel; feed and name go
     * as plain string fields.
     */
    override suspend fun createPersonalCustomSubscription(profile: ProfileIdentifier, name: String, feed: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO {
        return __decorator.decorateApiCall {
            val payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                put("name", name)
                put("feed", feed)
                "subscription".putValue {
                    value {
                        subscription?.let { jsonify_CustomGenericSubscriptionIn(it, this, __service.registry) }
                    }
                }
            })
            __service.makeCallNotNull("Subscriptions", "createPersonalCustomSubscription", payload, true) { json, registry ->
                parse_SubscriptionDTO(json, registry)
            }
        }
    }

    /**
     * Builds the raw node with jsonObjectNode and wraps it in JsonObjectWrapper only when making
     * the call; profile and color are serialized through their jsonify helpers, and name and icon
     * go as strings.
     */
    override suspend fun createPrivateFeed(
        profile: ProfileIdentifier,
        name: String,
        icon: String,
        color: PrivateFeedColor
    ): PrivateFeed = __decorator.decorateApiCall {
        val __request_data = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            put("name", name)
            put("icon", icon)
            "color".putValue {
                if (color != null) {
                    jsonify_PrivateFeedColor(color, this, __service.registry)
                }
            }
        }
        // The labelled return hands the parsed PrivateFeed back as the result of the
        // decorateApiCall lambda.
        return@decorateApiCall __service.makeCallNotNull(
            "Subscriptions",
            "createPrivateFeed",
            JsonObjectWrapper(__request_data),
            true
        ) { __returnedValue, __context ->
            parse_PrivateFeed(__returnedValue, __context)
        }
    }

    override suspend fun createSlackChannel(slackChannel: String, webhookUrl: String): String =
        __decorator.decorateApiCall {
            // The flag check comes first, ahead of building the payload and sending the request.
            check(Subscriptions.Flags.SlackSubscription, __service)
            val __request_data = jsonObjectNode {
                put("slackChannel", slackChannel)
                put("webhookUrl", webhookUrl)
            }
            // The parse lambda throws IllegalStateException through error when the response is
            // neither a JsonObject nor a JsonValue, and otherwise reads it as a single string.
            return@decorateApiCall __service.makeCallNotNull<String>(
                "Subscriptions",
                "createSlackChannel",
                JsonObjectWrapper(__request_data),
                true
            ) { __returnedValue, _ ->
                if ((__returnedValue !is JsonObject) && (__returnedValue !is JsonValue)) error("Unexpected value")
                stringValue(__returnedValue.asValue())
            }
        }

    /**
     * If makeCall yields null, the elvis operator substitutes Unit, so the lambda always produces
     * Unit.
     */
    override suspend fun deleteChannelSubscription(id: String): Unit = __decorator.decorateApiCall {
        val __request_data = jsonObjectNode {
            put("id", id)
        }
        return@decorateApiCall __service.makeCall(
            "Subscriptions",
            "deleteChannelSubscription",
            JsonObjectWrapper(__request_data),
            true
        ) ?: Unit
    }

    /**
     * The result of makeCall is not used; the function returns Unit whatever the call yields.
     */
    override suspend fun deletePersonalCustomSubscription(id: String): Unit {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            __service.makeCall("Subscriptions", "deletePersonalCustomSubscription", _payload, true)
        }
    }

    /**
     * Same shape as deletePersonalCustomSubscription: only the id is sent, and nothing is read
     * back.
     */
    override suspend fun deletePrivateFeed(id: String): Unit {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            __service.makeCall("Subscriptions", "deletePrivateFeed", _payload, true)
        }
    }

    /**
     * Same payload as deletePrivateFeed, sent under a separate remote method name.
     */
    override suspend fun deletePrivateFeedFromOnboarding(id: String): Unit {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            __service.makeCall("Subscriptions", "deletePrivateFeedFromOnboarding", _payload, true)
        }
    }

    /**
     * Parsing the whole response is left to parse_List_Pair_String_String rather than mapping
     * array elements here.
     */
    override suspend fun getEventTypeCodeToWebhookClassMap(): List<Pair<String, String>> {
        return __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {})
            // The declared result is a non-null list, read as pairs.
            __service.makeCallNotNull("Subscriptions", "getEventTypeCodeToWebhookClassMap", _payload, true) { json, registry ->
                parse_List_Pair_String_String(json, registry)
            }
        }
    }

    /**
     * Gated by the SlackOAuth flag, checked before the payload exists; the payload is built by
     * hand with a Jackson factory instead of the jsonObjectNode builder.
     */
    override suspend fun installOAuthCode(code: String, redirectUri: String): String = __decorator.decorateApiCall {
        check(Subscriptions.Flags.SlackOAuth, __service)
        val _payload: JsonObject = run {
            // The false argument only affects how Jackson stores BigDecimal values; only strings
            // are written into this payload.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The builder writes straight into rootNode, so wrapping rootNode afterwards picks up
            // the code and redirectUri fields.
            val _ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            _ctx.put("code", code)
            _ctx.put("redirectUri", redirectUri)
            JsonObjectWrapper(rootNode)
        }

        // The response is read as a single JSON value and converted to a string.
        __service.makeCallNotNull("Subscriptions", "installOAuthCode", _payload, true) { json, registry ->
            stringValue(json.asValue())
        }
    }

    override suspend fun personalCustomSubscriptions(profile: ProfileIdentifier): List<SubscriptionDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val _ctx = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // the profile identifier is written as a nested JSON object under "profile"
            val profileContext = _ctx.putContext("profile")
            // A separate object node is created for the profile, filled by
            // jsonify_ProfileIdentifier, and then handed to nodeSetter so it lands under the key
            // reserved by putContext.
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
            profileContext.nodeSetter(profileNode)
            JsonObjectWrapper(rootNode)
        }

        // Unlike channelSubscriptions, the list is parsed by one helper instead of per-element
        // mapping here.
        __service.makeCallNotNull("Subscriptions", "personalCustomSubscriptions", _payload, true) { json, registry ->
            parse_List_SubscriptionDTO(json, registry)
        }
    }

    /**
     * Sends the same nested profile object as personalCustomSubscriptions plus a feed string, and
     * parses one PersonalSubscriptionSettings object.
     */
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
            // Jackson object nodes keep insertion order, so the payload lists profile before feed.
            _ctx.put("feed", feed)
            JsonObjectWrapper(rootNode)
        }

        __service.makeCallNotNull("Subscriptions", "personalSubscriptionSettings", _payload, true) { json, registry ->
            parse_PersonalSubscriptionSettings(json, registry)
        }
    }

    override suspend fun privateFeeds(profile: ProfileIdentifier): List<PrivateFeed> {
        // suspend { } only returns the block it is given, so passing it explicitly behaves like
        // the trailing-lambda form used elsewhere.
        return __decorator.decorateApiCall(suspend {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            // Expects a JSON array and parses each element as a PrivateFeed, in response order.
            __service.makeCallNotNull("Subscriptions", "privateFeeds", _payload, true) { __json, __registry ->
                __json.asArray().map { parse_PrivateFeed(it, __registry) }
            }
        })
    }

    /**
     * No return type is declared, so the function returns Unit and the result of the call is
     * dropped.
     */
    override suspend fun requestMissingRightsForChannelSubscription(id: String) {
        __decorator.decorateApiCall(suspend {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("id", id)
            })
            __service.makeCall("Subscriptions", "requestMissingRightsForChannelSubscription", _payload, true)
        })
    }

    override suspend fun slackChannels(): List<Ref<M2ChannelRecord>> {
        return __decorator.decorateApiCall(suspend {
            // Gated by the SlackSubscription flag, checked before the empty payload is built.
            check(Subscriptions.Flags.SlackSubscription, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            // Each array element is parsed into a Ref to an M2ChannelRecord.
            __service.makeCallNotNull("Subscriptions", "slackChannels", _payload, true) { __json, __registry ->
                __json.asArray().map { parse_Ref_M2ChannelRecord(it, __registry) }
            }
        })
    }

    override suspend fun slackConfig(): String {
        return __decorator.decorateApiCall(suspend {
            // Gated by the SlackOAuth flag, the same flag as installOAuthCode.
            check(Subscriptions.Flags.SlackOAuth, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            // The response is read as a single value through the extension form of stringValue.
            __service.makeCallNotNull("Subscriptions", "slackConfig", _payload, true) { __json, __registry ->
                __json.asValue().stringValue()
            }
        })
    }

    public override suspend fun subscriptionEventTypes(eventTypesCodes: List<String>): List<EventTypeParametersInfoDTO> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Subscriptions", "subscriptionEventTypes", JsonObjectWrapper(jsonObjectNode
            {
                "eventTypesCodes".putArray {
                    // Codes are pushed in list order; an empty list still sends "eventTypesCodes"
                    // as an empty array.
                    eventTypesCodes.forEach { push(it) }
                }
            }), true) { json, registry -> json.asArray().map { parse_EventTypeParametersInfoDTO(it, registry) } }
        }
    }

    /**
     * Partial update: only id is always sent, and a null optional argument leaves its field out of
     * the payload instead of sending JSON null. For example, name "x" with enabled and
     * subscription null sends only id and name.
     */
    public override suspend fun updateChannelSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Subscriptions", "updateChannelSubscription", JsonObjectWrapper(jsonObjectNode
            {
                put("id", id)
                if(name != null) {
                    put("name", name)
                }
                if(enabled != null) {
                    put("enabled", enabled)
                }
                if(subscription != null) {
                    "subscription".putValue { value { jsonify_CustomGenericSubscriptionIn(subscription, this, __service.registry) } }
                }
            }), true) { json, registry -> parse_SubscriptionDTO(json, registry) }
        }
    }

    /**
     * Same partial-update rule as updateChannelSubscription, with feed as one more optional field
     * that is left out when null.
     */
    public override suspend fun updatePersonalCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        feed: String?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Subscriptions", "updatePersonalCustomSubscription", JsonObjectWrapper(jsonObjectNode
            {
                put("id", id)
                if(name != null) {
                    put("name", name)
                }
                if(enabled != null) {
                    put("enabled", enabled)
                }
                if(feed != null) {
                    put("feed", feed)
                }
                if(subscription != null) {
                    "subscription".putValue { value { jsonify_CustomGenericSubscriptionIn(subscription, this, __service.registry) } }
                }
            }), true) { json, registry -> parse_SubscriptionDTO(json, registry) }
        }
    }

    /**
     * Builds the payload by hand: a nested profile object, then subjectCode, feed and the enabled
     * boolean, sent with makeCall; the declared Unit return means nothing from the response is
     * passed back.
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
        // Inside run, the name factory refers to the local val declared above, because Kotlin
        // resolves local variables ahead of members of the receiver; mapper and nodeSetter come
        // from the context returned by putContext.
        __builder.putContext("profile")
            .run {
                // The profile is written into its own nested object node
                val objNode = factory.objectNode()
                JsonBuilderContext(objNode, factory, mapper).run {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
                // The filled profile node is handed over only after jsonify has written into it.
                nodeSetter(objNode)
            }
        __builder.put("subjectCode", subjectCode)
        __builder.put("feed", feed)
        __builder.put("enabled", enabled)
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Subscriptions", "updatePersonalSubscriptionSubject", _payload, true)
    }

    /**
     * Same nested profile layout as updatePersonalSubscriptionSubject, followed by targetCode,
     * feed and an eventCodes array.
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
        // The array node is attached to the root under "eventCodes" before it is filled; Jackson
        // stores the node itself, not a copy, so codes pushed afterwards still appear in the
        // payload.
        JsonArrayBuilderContext(__builder.__factory.arrayNode().also { __builder.__node.set<JsonNode>("eventCodes", it) },
        __builder.__factory, __builder.__mapper).run {
            eventCodes.forEach { push(it) }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Subscriptions", "updatePersonalSubscriptionTarget", _payload, true)
    }

    /**
     * Partial update of a private feed: id is always sent, and each other field is written only
     * when its argument is non-null.
     */
    override suspend fun updatePrivateFeed(id: String, name: String?, icon: String?, color: PrivateFeedColor?, slackWebhook: String?, slackChannel: String?): PrivateFeed {
        return __decorator.decorateApiCall { 
            val factory = JsonNodeFactory(false)
            val __serialized = factory.objectNode()
            val __ctx = JsonBuilderContext(__serialized, factory, jsonTreeParser)
            __ctx.put("id", id)
            if (name != null) {
                __ctx.put("name", name)
            }
            if (icon != null) {
                __ctx.put("icon", icon)
            }
            if (color != null) {
                // The color is serialized into the context returned by putContext("color") instead
                // of being written as a plain string.
                jsonify_PrivateFeedColor(color, __ctx.putContext("color"), __service.registry)
            }
            // Slack fields are only sent once the SlackSubscription flag check passes
            if (slackWebhook != null) {
                // The check runs once for each non-null Slack argument, so passing both runs it
                // twice, and passing only slackWebhook runs it once.
                check(Subscriptions.Flags.SlackSubscription, __service)
                __ctx.put("slackWebhook", slackWebhook)
            }
            if (slackChannel != null) {
                check(Subscriptions.Flags.SlackSubscription, __service)
                __ctx.put("slackChannel", slackChannel)
            }
            // The server's response is parsed into the returned PrivateFeed.
            __service.makeCallNotNull("Subscriptions", "updatePrivateFeed", JsonObjectWrapper(__serialized), true) { __response, __registry -> parse_PrivateFeed(__response, __registry) }
        }
    }
    
    /**
     * Gated by the SlackSubscription flag before anything is built, then sends channel,
     * slackChannel and webhookUrl as strings and reads nothing back.
     */
    override suspend fun updateSlackChannel(channel: String, slackChannel: String, webhookUrl: String) {
        __decorator.decorateApiCall { 
            check(Subscriptions.Flags.SlackSubscription, __service)
            val factory = JsonNodeFactory(false)
            val __serialized = factory.objectNode()
            val __ctx = JsonBuilderContext(__serialized, factory, jsonTreeParser)
            __ctx.put("channel", channel)
            __ctx.put("slackChannel", slackChannel)
            __ctx.put("webhookUrl", webhookUrl)
            __service.makeCall("Subscriptions", "updateSlackChannel", JsonObjectWrapper(__serialized), true)
        }
    }
}
