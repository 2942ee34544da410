package circlet.workspaces

import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import platform.common.ApiFlagGrant
import platform.common.ApiGrantContext
import platform.common.CommonFlags
import runtime.reactive.awaitNotNull
import stubs.space.SpaceServiceStandIn

/**
 * The API flags of a signed-in workspace come from the service's settings once the client is connected;
 * a call under a flag runs with its grant only when the server has the flag.
 */
class ApiVersionsVmTest {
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
        service.apiFlags["common"] = listOf(1, 2)
        val space = SpaceConnectionTestSupport.signIn(service)
        val versions = ApiVersionsVm.fromSettingsOrFetch(lifetime, null, space)

        withTimeout(20_000) {
            assertEquals("2024.3", versions.serverVersion.awaitNotNull())
            val grants = versions.ifApiFlagGranted(CommonFlags.obsolete_v2023_2) { coroutineContext[ApiGrantContext]?.grants }
            assertEquals(setOf(ApiFlagGrant(CommonFlags.obsolete_v2023_2)), grants)
        }
        assertFalse(versions.isFeatureEnabled(CommonFlags.v2024_3))
        assertNull(versions.ifApiFlagGranted(CommonFlags.v2024_3) { "called" })
        assertEquals(false, versions.withApiFlag(CommonFlags.v2024_3) { granted -> granted })
    }
}
