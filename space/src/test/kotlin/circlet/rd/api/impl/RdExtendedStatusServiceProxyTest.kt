package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.rd.api.RdWorkspaceState
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * A flux call through a proxy: the initial value, the pushes that follow it, and the end of the flux with its lifetime.
 */
class RdExtendedStatusServiceProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an environment's state comes first as the call's result, then as pushes until the flux ends`() = runBlocking {
        val environment = service.devEnvironments.add("backend", "ABC")
        val api = signedInClient(service, lifetime).api
        // The flux gets its own lifetime so that it can be ended while the test's lifetime is
        // still live.
        val flux = LifetimeSource()

        val states = RdExtendedStatusServiceProxy(api, ApiDecorator.noop()).workspaceStateMessage(flux, environment.id)
        // The state changes only after the subscription exists, so it has to arrive as a push
        // rather than as the initial value.
        api.rdWorkspaceService().hibernateWorkspace(environment.id)

        assertEquals(RdWorkspaceState.Active, states.initial.state)
        assertEquals(RdWorkspaceState.Hibernated, withTimeout(10_000) { states.channel.receive() }.state)
        // Ending the flux lifetime closes the channel at once, with no wait before the check.
        flux.terminate()
        assertTrue(states.channel.isClosedForReceive)
    }
}
