/*
 * Writes the names of the enabled optional features, read once from their current value, as a JSON
 * array into the impl's storage under "optionalFeatures"; it runs as a suspending closure.
 */
package circlet.builtin

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.CoroutineScope

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.jsonTreeParser

internal class OptionalFeaturesVMImplInitVmClosure3x3(private val impl: OptionalFeaturesVMImpl) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storage = impl.storage
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        val result = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)
        // The array keeps the iteration order of the enabled features collection.
        impl.enabledOptionalFeatures.value.forEach {
            result.push(it.name)
        }
        storage.putJson("optionalFeatures", JsonArrayWrapper(rootNode))
    }
}
