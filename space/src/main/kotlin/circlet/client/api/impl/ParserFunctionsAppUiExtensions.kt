// The parse_ and jsonify_ functions of the application UI extensions' API types that their proxy
// calls: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionApi
import circlet.client.api.apps.AppUiExtensionIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.isNull
import runtime.json.map

fun parse_AppUiExtensionApi(json: JsonElement, context: CallContext): AppUiExtensionApi = AppUiExtensionApi()

/**
 * A JSON null gives a null list, not an empty one.
 */
suspend fun parse_ListNullable_AppUiExtensionApi(json: JsonElement, context: CallContext): List<AppUiExtensionApi>? =
    if (json.isNull()) null else json.asArray().map { x -> parse_AppUiExtensionApi(x, context) }

fun jsonify_AppUiExtensionIn(value: AppUiExtensionIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}
