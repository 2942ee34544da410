package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.EmojiReaction
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.ReactionsGroup
import circlet.client.api.ReactionsV2
import circlet.platform.api.CallContext
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.jsonObjectNode

/**
 * The reactions' service called over the service's RPC: each call sends its arguments as one JSON object under the
 * method's name and parses the answer with its result closure.
 */
internal class ReactionsV2Proxy(val __service: ApiService, val __decorator: ApiDecorator) : ReactionsV2 {

    /**
     * The positional true is withRetry, so every call here is retried. send discards the answer.
     */
    private suspend fun send(method: String, payload: JsonBuilderContext.() -> Unit) {
        __decorator.decorateApiCall<Unit> {
            __service.makeCall("ReactionsV2", method, jsonObjectNode(payload), true)
        }
    }

    /**
     * Unlike send, this returns the answer parsed by the given result closure, as a non-null
     * value.
     */
    private suspend fun <T : Any> ask(method: String, parser: suspend (JsonElement, CallContext) -> T, payload: JsonBuilderContext.() -> Unit): T =
        __decorator.decorateApiCall {
            __service.makeCallNotNull("ReactionsV2", method, jsonObjectNode(payload), true, parser = parser)
        }

    override suspend fun addReactionToItem(itemTid: String, emoji: String, group: ReactionsGroup) = send("addReactionToItem") {
        // The parameter is itemTid, but the wire key is "itemId". The add, remove and
        // getReactedPrincipals calls all use this key.
        put("itemId", itemTid)
        put("emoji", emoji)
        "group".putObject { jsonify_ReactionsGroup(group, this, __service.registry) }
    }

    override suspend fun removeReactionFromItem(itemTid: String, emoji: String, group: ReactionsGroup) = send("removeReactionFromItem") {
        put("itemId", itemTid)
        put("emoji", emoji)
        "group".putObject { jsonify_ReactionsGroup(group, this, __service.registry) }
    }

    override suspend fun getReactedPrincipals(itemTid: String, emoji: String, group: ReactionsGroup): List<CPrincipal> =
        ask("getReactedPrincipals", ReactionsV2ProxyGetReactedPrincipalsResultClosure1x1()) {
            put("itemId", itemTid)
            put("emoji", emoji)
            "group".putObject { jsonify_ReactionsGroup(group, this, __service.registry) }
        }

    /**
     * The calls taking a ReactionItemIdentifier send a nested "item" object in place of itemId and
     * group.
     */
    override suspend fun addReaction(item: ReactionItemIdentifier, emoji: String) = send("addReaction") {
        "item".putObject { jsonify_ReactionItemIdentifier(item, this, __service.registry) }
        put("emoji", emoji)
    }

    override suspend fun removeReaction(item: ReactionItemIdentifier, emoji: String) = send("removeReaction") {
        "item".putObject { jsonify_ReactionItemIdentifier(item, this, __service.registry) }
        put("emoji", emoji)
    }

    override suspend fun getReactions(item: ReactionItemIdentifier): List<EmojiReaction> =
        ask("getReactions", ReactionsV2ProxyGetReactionsResultClosure1x1()) {
            "item".putObject { jsonify_ReactionItemIdentifier(item, this, __service.registry) }
        }

    /**
     * This takes the same arguments as getReactedPrincipals, but the item goes as the nested
     * identifier.
     */
    override suspend fun getReactedPrincipals2(item: ReactionItemIdentifier, emoji: String): List<CPrincipal> =
        ask("getReactedPrincipals2", ReactionsV2ProxyGetReactedPrincipals2ResultClosure1x1()) {
            "item".putObject { jsonify_ReactionItemIdentifier(item, this, __service.registry) }
            put("emoji", emoji)
        }
}
