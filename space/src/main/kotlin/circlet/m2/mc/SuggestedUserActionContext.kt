package circlet.m2.mc

import circlet.client.api.mc.ClientSideActionContext

/**
 * The action of a button of the notice about members mentioned in a channel they cannot access: invite them, or
 * leave them out.
 */
data class SuggestedUserActionContext(val action: Action) : ClientSideActionContext {
    /**
     * Every instance shares one id. The handler tells the buttons apart by [action].
     */
    override val actionId: String get() = Id

    enum class Action { INVITE, DO_NOTHING }

    companion object {
        const val Id = "SuggestedUserAction"

        /**
         * Shared instances. As a data class, each is equal to any new context made with the same
         * action.
         */
        val invite = SuggestedUserActionContext(Action.INVITE)
        val doNothing = SuggestedUserActionContext(Action.DO_NOTHING)
    }
}
