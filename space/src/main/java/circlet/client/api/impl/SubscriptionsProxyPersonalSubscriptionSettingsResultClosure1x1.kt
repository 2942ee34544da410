/*
 * Converts a JSON element into PersonalSubscriptionSettings by passing it and the call context
 * unchanged to parse_PersonalSubscriptionSettings, packaged as a suspend function object that
 * callers can hand around.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscriptionsProxyPersonalSubscriptionSettingsResultClosure1x1 : suspend (JsonElement, CallContext) -> PersonalSubscriptionSettings {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): PersonalSubscriptionSettings {
        return parse_PersonalSubscriptionSettings(json, callContext)
    }
}
