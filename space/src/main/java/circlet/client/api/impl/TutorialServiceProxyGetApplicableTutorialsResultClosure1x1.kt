/*
 * Turns a JSON element plus call context into a list of ApplicableTutorial using
 * parse_List_ApplicableTutorial, the same parser the all-tutorials closure calls.
 */
package circlet.client.api.impl

import circlet.client.api.ApplicableTutorial
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TutorialServiceProxyGetApplicableTutorialsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ApplicableTutorial> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ApplicableTutorial> {
        return parse_List_ApplicableTutorial(json, context)
    }
}
