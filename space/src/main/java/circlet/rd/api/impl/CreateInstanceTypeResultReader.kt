/*
 * Reads a create-instance-type response as a single JSON value and returns that value as a string.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class CreateInstanceTypeResultReader() {
    suspend operator fun invoke(json: JsonElement, context: CallContext): String {
        return stringValue(json.asValue())
    }
}
