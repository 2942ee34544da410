package circlet.client.api.impl

import circlet.client.api.Polls
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.jsonObjectNode

/**
 * The polls' service called over the service's RPC: each call sends its arguments as one JSON object under the
 * method's name.
 */
internal class PollsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Polls {

    /**
     * The positional true is withRetry, so every Polls call is retried. The answer is discarded.
     */
    private suspend fun send(method: String, payload: JsonBuilderContext.() -> Unit) {
        __decorator.decorateApiCall<Unit> {
            __service.makeCall("Polls", method, jsonObjectNode(payload), true)
        }
    }

    /**
     * Variants keep the given order, and an empty list sends an empty array.
     */
    override suspend fun addVotes(pollId: String, variants: List<Int>) = send("addVotes") {
        put("pollId", pollId)
        "variants".putArray { variants.forEach { push(it) } }
    }

    override suspend fun switch(pollId: String, variant: Int) = send("switch") {
        put("pollId", pollId)
        put("variant", variant)
    }
}
