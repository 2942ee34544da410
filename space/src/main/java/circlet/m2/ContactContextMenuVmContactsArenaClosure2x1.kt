package circlet.m2

import circlet.platform.client.ClientArena
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineScope

// Opens the chat contacts arena of the current user of the given workspace,
// using the client of the owning view model.
internal class ContactContextMenuVmContactsArenaClosure2x1(
    private val receiver: ContactContextMenuVm,
    private val workspace: Workspace
) : suspend (CoroutineScope) -> ClientArena {

    /**
     * The client comes from the view model's workspace, but the user ID comes from the workspace
     * passed in; the scope argument goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope): ClientArena =
        chatContactsArena(receiver.workspace.client, workspace.meID, "ContactContextMenuVm")
}
