/*
 * Converts a JSON element and its call context into a list of ApplicableTutorial by delegating to
 * parse_List_ApplicableTutorial, as a suspend function value.
 */
package circlet.client.api.impl

import circlet.client.api.ApplicableTutorial
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TutorialServiceProxyGetAllTutorialsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ApplicableTutorial> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ApplicableTutorial> {
        return parse_List_ApplicableTutorial(json, context)
    }
}
