package circlet.workspaces

import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import platform.common.ApiFlagGrant
import platform.common.ApiGrantContext
import platform.common.CommonFlags
import runtime.json.asArray
import runtime.json.mapArray
import runtime.json.string
import runtime.reactive.LoadingValue
import runtime.reactive.awaitNotNull
import stubs.space.SpaceServiceStandIn

/**
 * The API flags of a signed-in workspace come from the service's settings once the client is connected;
 * a call under a flag runs with its grant only when the server has the flag. The organisation's rights come
 * from the service's settings when the server has the 2023.2 API, and are kept for the next start.
 */
class WorkspaceApiSettingsTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        SpaceportWorkspaceComponent.signOut()
        service.close()
    }

    @Test
    fun `the flags and the version come from the service`() = runBlocking {
        // The server grants flags 1 and 2 of the common set. The assertions below show
        // obsolete_v2023_2 among them and v2024_3 not.
        service.apiFlags["common"] = listOf(1, 2)
        val space = SpaceConnectionTestSupport.signIn(service)
        // With no settings given, the versions are fetched from the signed-in workspace.
        val versions = ApiVersionsVm.fromSettingsOrFetch(lifetime, null, space)

        withTimeout(20_000) {
            assertEquals("2024.3", versions.serverVersion.awaitNotNull())
            // Inside the block the coroutine context carries the flag's grant.
            val grants = versions.ifApiFlagGranted(CommonFlags.obsolete_v2023_2) { currentCoroutineContext()[ApiGrantContext]?.grants }
            assertEquals(setOf(ApiFlagGrant(CommonFlags.obsolete_v2023_2)), grants)
        }
        assertFalse(versions.isFeatureEnabled(CommonFlags.v2024_3))
        // For a flag the server lacks, the block is not run and the result is null.
        assertNull(versions.ifApiFlagGranted(CommonFlags.v2024_3) { "called" })
        // withApiFlag always runs its block and passes whether the flag is granted, here false.
        assertEquals(false, versions.withApiFlag(CommonFlags.v2024_3) { granted -> granted })
    }

    @Test
    fun `the rights come from the service and are kept`() = runBlocking {
        service.apiFlags["common"] = listOf(2)
        // The rights are read from this org settings call.
        service.services["Settings/getOrgSettings"] = { buildJsonObject { putJsonArray("availableRightsCodes") { add("Project.View"); add("Project.Edit") } } }
        val space = SpaceConnectionTestSupport.signIn(service)
        val settings = OrgSettingsVmImpl(ApiVersionsVm.fromSettingsOrFetch(lifetime, null, space), space.client, lifetime)

        // The rights start as Loading and only change once the service answers, so they are polled
        // every 20 ms.
        withTimeout(20_000) { while (settings.allRights.value == LoadingValue.Loading) delay(20) }
        assertEquals(LoadingValue.Loaded(setOf("Project.View", "Project.Edit")), settings.allRights.value)
        // The rights are kept as a JSON array under allRights in the OrgSettingsVm substorage, in
        // the order the service gave them.
        val kept = space.client.persistence.substorage("OrgSettingsVm").getJson("allRights")?.asArray()?.mapArray { string() }
        assertEquals(listOf("Project.View", "Project.Edit"), kept)
    }
}
