/*
 * Parser object for create that turns a reply JSON element and call context into a User through
 * parse_User.
 */
package circlet.client.api.impl

import circlet.client.api.User
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class UsersProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> User {
    override suspend fun invoke(json: JsonElement, context: CallContext): User = parse_User(json, context)
}
