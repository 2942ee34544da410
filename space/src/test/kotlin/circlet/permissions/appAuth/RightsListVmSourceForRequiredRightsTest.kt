package circlet.permissions.appAuth

import circlet.client.api.apps.ES_App
import circlet.m2.StandInServiceTest
import circlet.permissions.rightsList.RightWithStateVm
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.XTrackable
import runtime.ui

/**
 * Editing the rights an application requires: the requested, granted and rejected rights show turned on, and saving
 * sends every listed right as requested or none, with the choice to request them in the contexts already authorized.
 */
class RightsListVmSourceForRequiredRightsTest : StandInServiceTest() {
    @Test
    fun `edits and saves the rights an application requires`() = runBlocking(ui) {
        // Each save is kept as the application id with its updates and flag in one array, so one
        // string comparison checks both.
        val sent = mutableListOf<Pair<String, JsonElement>>()
        // One right each as requested, none and rejected.
        service.services["ApplicationRights/getRequiredRights"] = { _ ->
            JsonArray(listOf("REQUESTED", "NONE", "REJECTED").mapIndexed { i, status ->
                buildJsonObject {
                    put("rightCode", "Right.$i"); put("name", "Right $i")
                    putJsonObject("group") { put("title", "Group"); put("order", JsonNull) }
                    put("description", ""); put("targetName", "Global"); put("editable", true); put("status", status)
                    putJsonArray("dependencies") {}; put("optionalFeature", JsonNull)
                }
            })
        }
        service.services["ApplicationRights/updateRequiredRightsInternal"] = { call ->
            sent += call.payload["application"]!!.jsonObject["id"]!!.jsonPrimitive.content to
                JsonArray(listOf(call.payload["updates"]!!, call.payload["requestRightsInAuthorizedContexts"]!!))
            JsonNull
        }
        val workspace = SpaceConnectionTestSupport.signIn(service)
        val source = RightsListVmSourceForRequiredRights(workspace, ES_App(id = "app-1", mention = null, bot = null, name = "Bot", displayName = "Bot", description = null, homeUrl = null, publicUrl = null, termsLink = null, supportLink = null, supportMail = null, vendor = null, gdprPrivacyLink = null, appIcon = null, imageCollectionId = null, imageFilePath = null, settings = null, capabilities = null, state = null, created = null, createdBy = null, modified = null, modifiedBy = null, projectId = null, env_id = null, buildId = null, tombstone = false, _arena = "apps"))

        // allRights is read through a bare tracker, which gives its current value once.
        val rights = with(source) { object : XTrackable {}.allRights() }
        // Requested and rejected rights show turned on; only "NONE" shows off.
        assertEquals(listOf(true, false, true), rights.map { it.enabled })
        val vms = rights.map { RightWithStateVm(lifetime, it) }
        // Right.0 is turned off and Right.1 on; Right.2 is left as it came.
        vms[0].toggled.value = false
        vms[1].toggled.value = true

        // The true here goes out as requestRightsInAuthorizedContexts.
        source.save(true, vms)
        assertEquals("app-1", sent.single().first)
        // Every listed right is sent, not only the changed ones: Right.2 stays on and goes out as
        // requested although it came as rejected.
        assertEquals("[[{\"rightCode\":\"Right.0\",\"status\":\"NONE\"},{\"rightCode\":\"Right.1\",\"status\":\"REQUESTED\"}," +
            "{\"rightCode\":\"Right.2\",\"status\":\"REQUESTED\"}],true]", sent.single().second.toString())
    }
}
