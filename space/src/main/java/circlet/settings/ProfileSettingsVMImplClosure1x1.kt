/*
 * Stores a profile setting as JSON, but only when its selector is listed in persistedSettings. The
 * setting is serialized into a new Jackson object node using the global serialization registry.
 * The node is wrapped as a JsonElement and written under the selector through the view model's
 * persistence. Interruption and cancellation are rethrown, and every other failure is only logged.
 */
package circlet.settings

import circlet.client.api.ProfileSetting
import circlet.client.api.impl.jsonify_ProfileSetting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.priratia.isShutdownInProgress
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import java.util.concurrent.CancellationException

internal class ProfileSettingsVMImplClosure1x1(val vm: ProfileSettingsVMImpl) : suspend (ProfileSetting) -> Unit {
    override suspend fun invoke(setting: ProfileSetting) {
        val selector = setting.selector
        // A null selector, or one missing from persistedSettings, means nothing is written.
        if (selector != null && selector in persistedSettings) {
            try {
                val persistence = vm.persistence
                val factory = JsonNodeFactory(false)
                val objectNode = factory.objectNode()
                // A new factory and node are built on every call, so each write starts from an
                // empty object.
                val context = JsonBuilderContext(objectNode, factory, jsonTreeParser)
                jsonify_ProfileSetting(setting, context, ExtendableSerializationRegistry.global)
                val element: JsonElement = JsonObjectWrapper(objectNode)
                persistence.putJson(selector, element)
            } catch (ex: Throwable) {
                // interruption and cancellation propagate, other failures are only logged
                if (ex is InterruptedException || ex is CancellationException) throw ex
                if (isShutdownInProgress()) {
                    log.warn(ex)
                } else {
                    log.error(ex)
                }
            }
        }
    }
}
