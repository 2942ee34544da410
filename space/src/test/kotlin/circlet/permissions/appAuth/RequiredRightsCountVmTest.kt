package circlet.permissions.appAuth

import circlet.client.api.apps.ES_App
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import runtime.reactive.LoadingValue
import runtime.reactive.VMCtxImpl
import runtime.reactive.awaitTrue
import stubs.space.SpaceServiceStandIn
import runtime.ui

/**
 * The count of an application's required rights: only the rights still requested count, none asks to configure the
 * requirements, and a reload reads them again.
 */
class RequiredRightsCountVmTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `counts the rights an application still requests`() = runBlocking(ui) {
        // Each request's application id is recorded, to count the loads.
        val asked = mutableListOf<String>()
        // A var, so the reload below reads the new list: two of these three are still requested,
        // giving "Required permissions 2".
        var statuses = listOf("REQUESTED", "GRANTED", "REQUESTED")
        service.services["ApplicationRights/getRequiredRights"] = { call ->
            asked += call.payload["application"]!!.jsonObject["id"]!!.jsonPrimitive.content
            JsonArray(statuses.mapIndexed { i, status ->
                buildJsonObject {
                    // Each right carries every field of a full right record; only the status
                    // differs between them.
                    put("rightCode", "Right.$i"); put("name", "Right $i")
                    putJsonObject("group") { put("title", "Group"); put("order", JsonNull) }
                    put("description", ""); put("targetName", "Global"); put("editable", true); put("status", status)
                    putJsonArray("dependencies") {}; put("optionalFeature", JsonNull)
                }
            })
        }
        val workspace = SpaceConnectionTestSupport.signIn(service)
        // Failures are rethrown so a load error fails the test instead of being handled; the
        // loader shows nothing.
        val handlers = object : FailuresHandler, LoadingHandler {
            override fun handleFailure(error: Throwable) = throw error
            override fun showLoader(lifetime: libraries.coroutines.extra.Lifetime) {}
        }
        val vm = RequiredRightsCountVm(VMCtxImpl(lifetime, handlers, handlers), workspace, ES_App(id = "app-1", mention = null, bot = null, name = "app-1", displayName = "app-1", description = null, homeUrl = null, publicUrl = null, termsLink = null, supportLink = null, supportMail = null, vendor = null, gdprPrivacyLink = null, appIcon = null, imageCollectionId = null, imageFilePath = null, settings = null, capabilities = null, state = null, created = null, createdBy = null, modified = null, modifiedBy = null, projectId = null, env_id = null, buildId = null, tombstone = false, _arena = "apps"))

        // Waits for the loaded value, so the loading state in between is skipped.
        suspend fun text(expected: String) = withTimeout(10_000) { vm.requiredRightsText.awaitTrue(lifetime) { it == LoadingValue.Loaded(expected) } }
        text("Required permissions 2")
        statuses = listOf("GRANTED")
        vm.reload()
        // With no right still requested, the text asks to configure the requirements instead of
        // giving a count.
        text("Configure requirements")
        // One call per load: the first one and the reload.
        assertEquals(listOf("app-1", "app-1"), asked)
    }
}
