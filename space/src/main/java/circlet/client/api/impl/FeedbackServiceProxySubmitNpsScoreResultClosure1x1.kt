/*
 * Suspend function object that parses a JSON element into a FeedbackStatus, passing the element
 * and call context straight to parse_FeedbackStatus.
 */
package circlet.client.api.impl

import circlet.client.api.FeedbackStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FeedbackServiceProxySubmitNpsScoreResultClosure1x1 :
        suspend (JsonElement, CallContext) -> FeedbackStatus {
    override suspend fun invoke(`it`: JsonElement, ctx: CallContext): FeedbackStatus {
        return parse_FeedbackStatus(it, ctx)
    }
}
