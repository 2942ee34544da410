package circlet.vm

import circlet.rd.api.impl.rdWorkspaceService
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.connection.SpaceConnectionTestSupport
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import stubs.space.SpaceServiceStandIn

/**
 * A view model's action against the stand-in service: its status, its result handler, and a failed
 * call handed to the view model's failures handler.
 */
class ClientVMBaseTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()
    private val failures = mutableListOf<Throwable>()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        // The sign-in is held by SpaceportWorkspaceComponent beyond this test instance, so it is
        // undone before the service closes.
        SpaceportWorkspaceComponent.signOut()
        service.close()
    }

    /** Renames a dev environment of the signed-in user. */
    private inner class RenameVM(workspace: Workspace) : ClientVMBase(
        lifetime, workspace,
        object : FailuresHandler { override fun handleFailure(error: Throwable) { failures.add(error) } },
        object : LoadingHandler { override fun showLoader(lifetime: Lifetime) {} }
    ) {
        // The action returns the new name, and that name becomes its ActionSuccess value.
        val rename = action2<String, String, String> { id, name ->
            client.api.rdWorkspaceService().renameWorkspace(id, name)
            name
        }
    }

    @Test
    fun `an action runs its call and reports its result and failures`() = runBlocking {
        val workspace = SpaceConnectionTestSupport.signIn(service)
        val backend = service.devEnvironments.add("backend", "ABC")
        val vm = RenameVM(workspace)

        // Awaiting the action gives its result directly.
        val renamed = withTimeout(20_000) { vm.rename(backend.id, "backend-2").await(lifetime) }
        assertEquals("backend-2", renamed)
        assertEquals(VMActionStatus.ActionSuccess("backend-2"), vm.rename.status.value)
        assertEquals("backend-2", service.devEnvironments.get(backend.id)?.name)

        // A failed call both throws from await and is handed to the failures handler, once, and it
        // leaves the status at ActionFailed.
        assertThrows<Exception> { runBlocking { withTimeout(20_000) { vm.rename("no-such-environment", "x").await(lifetime) } } }
        assertEquals(1, failures.size)
        assertTrue(vm.rename.status.value is VMActionStatus.ActionFailed)
    }
}
