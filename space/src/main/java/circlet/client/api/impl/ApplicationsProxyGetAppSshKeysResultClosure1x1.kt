/*
 * Reads a list of SshKeyData from a JSON element, delegating entirely to parse_List_SshKeyData
 * with the given call context.
 */
package circlet.client.api.impl

import circlet.client.api.SshKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationsProxyGetAppSshKeysResultClosure1x1 : suspend (JsonElement, CallContext) -> List<SshKeyData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<SshKeyData> {
        return parse_List_SshKeyData(json, context)
    }
}
