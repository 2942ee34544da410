/*
 * Decodes the JSON reply of a permission check into a Boolean by reading the element as a single
 * value and taking its boolean.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class PermissionCheckerProxyCheckPermissionResultClosure1x1 internal constructor() : suspend (JsonElement, CallContext) -> Boolean {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Boolean {
        val kObj_ = json
        return kObj_.asValue().boolValue()
    }
}
