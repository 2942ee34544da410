/*
 * Converts a JSON reply into an Annotation by delegating to parse_Annotation.
 */
package circlet.client.api.impl

import circlet.client.api.Annotation
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetFileAnnotationResultClosure1x1 : suspend (JsonElement, CallContext) -> Annotation {
    /**
     * The call context is forwarded unchanged, and any parser failure reaches the caller.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Annotation = json.parse_Annotation(context)
}
