/*
 * Takes one ProfileRights flux item and turns it into a map from profile to its set of rights. It
 * publishes that map on the view model, saves it as JSON under "profileRights", and only then sets
 * the ready flag and bumps the state counter.
 */
package circlet.permissions

import circlet.client.api.ProfileRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import runtime.json.jsonArrayNode

internal class PermissionsVmImplClosure1x10(private val vm: PermissionsVmImpl) :
    suspend (FluxSourceItem<ProfileRights, ProfileRights>) -> Unit {

    override suspend fun invoke(profileRightsItem: FluxSourceItem<ProfileRights, ProfileRights>) {
        // toMap keeps the last pair when a profile appears twice, and toSet drops repeated rights,
        // so two entries for one profile leave only the second.
        val res = value(profileRightsItem).profileToRights.map { it.profile to it.rights.toSet() }.toMap()
        vm.profileRights.value = res

        // Persist as [{ "profile": ..., "rights": [...] }, ...]
        vm.storage.putJson("profileRights", jsonArrayNode {
            res.forEach { (k, v) ->
                push {
                    put("profile", k)
                    "rights".putArray {
                        v.forEach { push(it) }
                    }
                }
            }
        })
        // Readiness is set only after the map is published and stored.
        vm.profileRightsReady.value = true
        vm.state.value = vm.state.value + 1
    }
}
