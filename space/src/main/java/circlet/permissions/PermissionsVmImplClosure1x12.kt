/*
 * Takes one NamespaceRights flux item and turns it into a map from namespace to its set of rights.
 * It publishes that map on the view model, saves it as JSON under "nsRights", and then sets the
 * readiness flag and increments state.
 */
package circlet.permissions

import circlet.client.api.NamespaceRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import runtime.json.jsonArrayNode

internal class PermissionsVmImplClosure1x12(private val vm: PermissionsVmImpl) :
    suspend (FluxSourceItem<NamespaceRights, NamespaceRights>) -> Unit {

    override suspend fun invoke(nsRightsItem: FluxSourceItem<NamespaceRights, NamespaceRights>) {
        // If a namespace repeats, associate keeps its last rights set.
        val res = value(nsRightsItem).namespaceToRights.associate { it.namespace to it.rights.toSet() }
        vm.nsRights.value = res

        // Persist as [{ "ns": ..., "rights": [...] }, ...]
        vm.storage.putJson("nsRights", jsonArrayNode {
            res.forEach { (k, v) ->
                push {
                    put("ns", k)
                    "rights".putArray {
                        v.forEach { push(it) }
                    }
                }
            }
        })
        vm.nsRightsReady.value = true
        // The counter grows on every update, so observers see a new value each time.
        vm.state.value = vm.state.value + 1
    }
}
