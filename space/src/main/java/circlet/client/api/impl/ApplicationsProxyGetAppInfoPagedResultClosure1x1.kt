/*
 * Produces a Batch<AppInfo> from a JSON element, and all the work is done by parse_Batch_AppInfo,
 * which receives the element and call context unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ApplicationsProxyGetAppInfoPagedResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<AppInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<AppInfo> {
        return parse_Batch_AppInfo(json, context)
    }
}
