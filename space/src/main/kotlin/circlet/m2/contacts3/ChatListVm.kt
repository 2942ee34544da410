package circlet.m2.contacts3

import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.VMCtx

/**
 * The view model of a list of chats of the [workspace], made by the chat view model for a screen's context ([ctx]),
 * in whose lifetime it lives.
 */
class ChatListVm(val workspace: Workspace, val ctx: VMCtx) : Lifetimed {
    /**
     * Read from ctx each time, so the view model ends with its context.
     */
    override val lifetime: Lifetime get() = ctx.lifetime
}
