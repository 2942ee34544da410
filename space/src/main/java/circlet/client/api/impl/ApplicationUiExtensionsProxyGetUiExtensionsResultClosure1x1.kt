/*
 * Parses a JSON element, with its call context, into a list of AppUiExtensionApi.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationUiExtensionsProxyGetUiExtensionsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<AppUiExtensionApi> {
    /**
     * If the nullable parser returns null, the !! throws NullPointerException.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<AppUiExtensionApi> =
        parse_ListNullable_AppUiExtensionApi(json, context)!!
}
