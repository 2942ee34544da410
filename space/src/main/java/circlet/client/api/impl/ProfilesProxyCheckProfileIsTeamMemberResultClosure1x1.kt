/*
 * Turns a JSON response into a Boolean by reading the element as a primitive value and returning
 * its boolean form.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class ProfilesProxyCheckProfileIsTeamMemberResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        return json.asValue().boolValue()
    }
}
