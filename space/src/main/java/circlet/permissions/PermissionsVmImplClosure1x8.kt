/*
 * Handles each team-rights item by storing a map from team to its set of rights on the view model.
 * It then persists that map under "teamRights" as a JSON array of objects, each with "team" and
 * "rights", and finally flags team rights ready and increments state.
 */
package circlet.permissions

import circlet.client.api.TeamRights
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.value
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.jsonTreeParser

internal class PermissionsVmImplClosure1x8(private val vm: PermissionsVmImpl) :
    suspend (FluxSourceItem<TeamRights, TeamRights>) -> Unit {

    override suspend fun invoke(teamRightsItem: FluxSourceItem<TeamRights, TeamRights>) {
        // toMap keeps the last entry when a team appears twice; toSet removes repeated rights
        // within one team.
        val rights = teamRightsItem.value().teamToRights.map { it.team to it.rights.toSet() }.toMap()
        vm.teamRights.value = rights

        // persist as a JSON array of { "team": ..., "rights": [...] } objects
        val factory = JsonNodeFactory(false)
        val rootNode = factory.arrayNode()
        val builder = JsonArrayBuilderContext(rootNode, factory, jsonTreeParser)
        rights.forEach { entry ->
            val objNode = builder.factory.objectNode()
            val objBuilder = JsonBuilderContext(objNode, builder.factory, builder.mapper)
            objBuilder.put("team", entry.key)
            val arrayNode = builder.factory.arrayNode()
            // The rights array is attached before it is filled, and the pushes write into that
            // same node.
            objNode.set<JsonNode>("rights", arrayNode)
            val rightsBuilder = JsonArrayBuilderContext(arrayNode, builder.factory, builder.mapper)
            entry.value.forEach { rightsBuilder.push(it) }
            // Each object joins the root array only after its team and rights are written.
            builder.node.add(objNode)
        }
        vm.storage.putJson("teamRights", JsonArrayWrapper(rootNode))

        vm.teamRightsReady.value = true
        vm.state.value++
    }
}
