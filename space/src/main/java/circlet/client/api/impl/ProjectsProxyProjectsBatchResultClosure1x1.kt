/*
 * Implements a suspend function that turns a JSON element and its call context into a batch of
 * project references by handing both to a shared parser.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsProxyProjectsBatchResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<PR_Project>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<PR_Project>> {
        return parse_Batch_Ref_PR_Project(json, context)
    }
}
