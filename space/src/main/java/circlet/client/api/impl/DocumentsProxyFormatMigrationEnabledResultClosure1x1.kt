/*
 * Reads a JSON call result as a Boolean by taking the element as a plain value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class DocumentsProxyFormatMigrationEnabledResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
  override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
    // The call context is not used here.
    return json.asValue().boolValue()
  }
}
