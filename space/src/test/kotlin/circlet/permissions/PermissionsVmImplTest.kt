package circlet.permissions

import circlet.m2.StandInServiceTest
import example.signedInClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.reactive.XTrackable
import runtime.reactive.awaitTrue
import stubs.space.ServiceCall
import runtime.ui

/**
 * The user's rights: the global, team, profile and namespace rights come from the permission checker's fluxes, and
 * a pushed update replaces them.
 */
class PermissionsVmImplTest : StandInServiceTest() {
    private fun globalRights(vararg rights: String): JsonObject = buildJsonObject { putJsonArray("rights") { rights.forEach { add(it) } } }

    @Test
    fun `the rights come from the permission checker's fluxes and follow their updates`() = runBlocking(ui) {
        var global: ServiceCall? = null
        // Only the global flux's call is kept, for the pushes below; its first answer grants
        // "Roles.View" alone.
        service.services["PermissionChecker/ownGlobalPermissionsFlux"] = { call -> global = call; globalRights("Roles.View") }
        service.services["PermissionChecker/ownTeamPermissionsFlux"] = { _ ->
            buildJsonObject { putJsonArray("teamToRights") { addJsonObject { put("team", "t1"); putJsonArray("rights") { add("Team.Edit") } } } }
        }
        // An empty list still answers the profile flux.
        service.services["PermissionChecker/ownProfilePermissionsFlux"] = { _ -> buildJsonObject { putJsonArray("profileToRights") {} } }
        service.services["PermissionChecker/ownNamespacePermissionsFlux"] = { _ ->
            buildJsonObject {
                putJsonArray("namespaceToRights") {
                    addJsonObject { put("namespace", "p1"); put("isAdmin", false); putJsonArray("rights") { add("NsAdmin.View") } }
                }
            }
        }
        val vm = PermissionsVmImpl(lifetime, "me", signedInClient(service, lifetime), null)

        // The namespace rights are awaited on their own after the first load.
        withTimeout(20_000) {
            vm.awaitFirstLoad(lifetime)
            vm.nsRightsReady.awaitTrue(lifetime)
        }
        // The checks are functions of a tracker; a bare one reads their current value.
        val tracker = object : XTrackable {}
        assertTrue(vm.hasPermissionGloballyUnsafe("Roles.View")(tracker))
        assertFalse(vm.hasPermissionGloballyUnsafe("Loggers.Edit")(tracker))
        assertEquals(setOf("Team.Edit"), vm.teamRights.value["t1"])
        // "p1" is not an admin namespace, yet its "NsAdmin.View" right counts as a namespace admin
        // permission.
        assertTrue(vm.hasAnyNamespaceAdminPermission()(tracker))

        // Pushed on the latest subscription until it is seen: the client may have subscribed again meanwhile.
        withTimeout(20_000) {
            while ("Loggers.Edit" !in vm.userRights.value) {
                val call = global!!
                call.socket.push(call.pushId!!, globalRights("Loggers.Edit"))
                // The loop waits 200 ms between pushes.
                delay(200)
            }
        }
        // The pushed rights replace the global ones rather than adding to them, so "Roles.View" is
        // gone.
        assertFalse(vm.hasPermissionGloballyUnsafe("Roles.View")(tracker))
    }
}
