/*
 * Converts a JSON result element into a list of PersonalSubscriptionTarget values through a shared
 * list parser.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyAllPersonalSubscriptionTargetsResultClosure1x1: suspend (JsonElement, CallContext) -> List<PersonalSubscriptionTarget> {
    /**
     * The call context is passed through unchanged to the parser.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): List<PersonalSubscriptionTarget> { return parse_List_PersonalSubscriptionTarget(json, context) }
}
