package circlet.permissions.roles

import circlet.client.api.RoleDTO
import circlet.common.permissions.PermissionRoleType
import circlet.m2.StandInServiceTest
import circlet.permissions.rightsList.RightWithStateVm
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.XTrackable
import runtime.ui

/**
 * Editing a role's rights: the role's rights are read with their state, turning one on turns on the rights it needs,
 * and saving sends each changeable right as granted or not and tells that the role was saved.
 */
class RightsListVmSourceForRoleTest : StandInServiceTest() {
    @Test
    fun `edits and saves the rights of a role`() = runBlocking(ui) {
        val asked = mutableListOf<String>()
        val sent = mutableListOf<JsonElement>()
        // Right.1 depends on Right.0, and Right.2 comes as granted.
        service.services["PermissionEditor/getRolePermissions"] = { call ->
            asked += call.payload["roleId"]!!.jsonPrimitive.content
            JsonArray(listOf("NONE" to listOf(), "NONE" to listOf("Right.0"), "GRANTED" to listOf()).mapIndexed { i, (status, deps) ->
                buildJsonObject {
                    put("rightCode", "Right.$i"); put("name", "Right $i")
                    putJsonObject("group") { put("title", "Group"); put("order", JsonNull) }
                    put("description", ""); put("targetName", "Global"); put("editable", true); put("status", status)
                    putJsonArray("dependencies") { deps.forEach { add(it) } }
                    put("optionalFeature", JsonNull)
                }
            })
        }
        service.services["PermissionEditor/updateRoleRights"] = { call -> sent += call.payload["updates"]!!; JsonNull }
        val workspace = SpaceConnectionTestSupport.signIn(service)
        // Right.2, named in the last argument, comes back as not editable.
        val source = RightsListVmSourceForRole(workspace, RoleDTO("role-1", "Reviewer", PermissionRoleType.CUSTOM), true, setOf("Right.2"))
        var saved = 0
        // Counts each time the source tells that the role was saved.
        source.saved.forEach(lifetime) { saved++ }

        val rights = with(source) { object : XTrackable {}.allRights() }
        assertEquals(listOf(false, false, true), rights.map { it.enabled })
        assertEquals(listOf(true, true, false), rights.map { it.editable })
        val vms = rights.map { RightWithStateVm(lifetime, it) }
        // The dependency is linked by hand both ways here.
        vms[1].addDependency(vms[0]); vms[0].addDependent(vms[1])
        // Turning on Right.1 turns on Right.0 as forced and modified, while Right.1 itself is not
        // forced.
        vms[1].toggled.value = true
        assertEquals(listOf(true, true, true, false), listOf(vms[0].toggled.value, vms[0].forced.value, vms[0].modified.value, vms[1].forced.value))

        source.save(false, vms)
        // The role's rights were read once, for this role.
        assertEquals(listOf("role-1"), asked)
        // Only the editable rights are sent: Right.2 is left out, and both others go as granted,
        // the forced one too.
        assertEquals("[{\"rightCode\":\"Right.0\",\"status\":\"GRANTED\"},{\"rightCode\":\"Right.1\",\"status\":\"GRANTED\"}]", sent.single().toString())
        // One save tells it once.
        assertEquals(1, saved)
    }
}
