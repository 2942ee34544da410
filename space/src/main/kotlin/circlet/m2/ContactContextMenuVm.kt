package circlet.m2

import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The context menu of a contact in the chat's contact list, in the [workspace] whose contacts arena it edits.
 */
class ContactContextMenuVm(override val lifetime: Lifetime, val workspace: Workspace) : Lifetimed
