/*
 * Handles each global-rights item from a flux. It stores the rights as a set on the view model,
 * writes them to storage under "userRights" as a JSON array of strings, then marks user rights
 * ready and increments state.
 */
package circlet.permissions

import circlet.client.api.GlobalRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.jsonTreeParser

internal class PermissionsVmImplClosure1x6(private val vm: PermissionsVmImpl) :
    suspend (FluxSourceItem<GlobalRights, GlobalRights>) -> Unit {

    override suspend fun invoke(globalRights: FluxSourceItem<GlobalRights, GlobalRights>) {
        // toSet drops duplicate rights, so each right is stored and persisted once.
        val rights = globalRights.value().rights.toSet()
        vm.userRights.value = rights

        // persist the rights as a JSON array of strings
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        val builder = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)
        rights.forEach { builder.push(it) }
        vm.storage.putJson("userRights", JsonArrayWrapper(rootNode))

        // Ready is set only after the JSON has been written, and state is incremented on every
        // item, even if the rights are unchanged.
        vm.userRightsReady.value = true
        vm.state.value++
    }
}
