/*
 * Reads a list of GitCommitterProfile values from a JSON element by handing the element and the
 * call context to parse_List_GitCommitterProfile.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitterProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetAuthorsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GitCommitterProfile> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<GitCommitterProfile> = parse_List_GitCommitterProfile(json, context)
}
