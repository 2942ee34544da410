/*
 * Refreshes the cached profile setting defaults from the server and persists each one. When the
 * API flag lets the fetch run, the defaults map is replaced by a setting-to-default association.
 * Each entry is then serialized into a fresh Jackson object node and stored under its field name.
 */
package circlet.settings

import circlet.client.api.Settings
import circlet.client.api.impl.jsonify_Setting
import circlet.client.api.impl.settings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import libraries.priratia.isShutdownInProgress
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence

/**
 * Loads the profile setting defaults from the backend when the API flag is available
 * and stores each of them as JSON in [defaultsStorage]; failures of single entries are logged.
 */
internal class ProfileSettingsVMImplUpdateSettingDefaultsClosure4(
    private val receiver: ProfileSettingsVMImpl,
    private val defaultsStorage: Persistence
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.workspace.apiVersionsVm.withApiFlag(Settings.Flags.ProfileSettings) {
            receiver.defaults.value = receiver.client.api.settings().profileSettingsDefaults().associate { it.setting to it.default }
        }
        // The loop reads defaults after the flag block, so it also stores values loaded earlier if
        // nothing new was fetched.
        receiver.defaults.value.forEach { (fieldName, setting) ->
            try {
                val factory = JsonNodeFactory(false)
                val rootNode: ObjectNode = factory.objectNode()
                jsonify_Setting(setting, JsonBuilderContext(rootNode, factory, jsonTreeParser), ExtendableSerializationRegistry.global)
                defaultsStorage.putJson(fieldName, JsonObjectWrapper(rootNode))
            } catch (e: Throwable) {
                // Cancellation and interruption are rethrown so the coroutine still stops. Any
                // other failure only skips this entry.
                if (e is InterruptedException || e is CancellationException) throw e
                // During shutdown, failures are logged as warnings rather than errors.
                if (isShutdownInProgress()) {
                    log.warn(e)
                } else {
                    log.error(e)
                }
            }
        }
    }
}
