/*
 * Parser object for update that delegates reply JSON and call context to parse_User to build the
 * returned User.
 */
package circlet.client.api.impl

import circlet.client.api.User
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UsersProxyUpdateResultClosure1x1 : suspend (JsonElement, CallContext) -> User {
    override suspend fun invoke(json: JsonElement, context: CallContext): User = parse_User(json, context)
}
