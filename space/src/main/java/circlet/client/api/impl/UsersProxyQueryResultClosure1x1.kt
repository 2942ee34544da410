/*
 * Parser object for query that delegates reply JSON and call context to parse_Batch_User, yielding
 * a Batch<User>.
 */
package circlet.client.api.impl

import circlet.client.api.User
import circlet.platform.api.CallContext

import runtime.batch.Batch
import runtime.json.JsonElement

internal class UsersProxyQueryResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<User> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<User> = parse_Batch_User(json, context)
}
