/*
 * Parser object for get, mapping reply JSON and call context to a User via parse_User.
 */
package circlet.client.api.impl

import circlet.client.api.User
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UsersProxyGetResultClosure1x1 : suspend (JsonElement, CallContext) -> User {
    override suspend fun invoke(json: JsonElement, context: CallContext): User = parse_User(json, context)
}
