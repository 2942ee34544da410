/*
 * Suspend function object that turns a JSON element into a FeedbackStatus by handing it and its
 * call context to parse_FeedbackStatus.
 */
package circlet.client.api.impl

import circlet.client.api.FeedbackStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FeedbackServiceProxySendResultClosure1x1 : suspend (JsonElement, CallContext) -> FeedbackStatus {
    override suspend fun invoke(`it`: JsonElement, ctx: CallContext): FeedbackStatus {
        return parse_FeedbackStatus(it, ctx)
    }
}
