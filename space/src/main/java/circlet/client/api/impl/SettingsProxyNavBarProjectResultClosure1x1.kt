/*
 * Wraps parse_List_Ref_PR_Project so that a JsonElement and CallContext become a list of
 * Ref<PR_Project>.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class SettingsProxyNavBarProjectResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<PR_Project>> {
    /**
     * The result is a list of Ref values, not of PR_Project objects themselves.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<PR_Project>> =
        parse_List_Ref_PR_Project(json, context)
}
