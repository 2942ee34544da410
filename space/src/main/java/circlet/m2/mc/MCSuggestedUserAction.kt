/*
 * Turns a suggested user action into a property holding a suspend handler that hands the message
 * to its channel view model's processMentionInvite.
 */
package circlet.m2.mc

import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property

fun handleSuggestedUserAction(
    lifetime: Lifetime, context: SuggestedUserActionContext, client: KCircletClient, apiVersionsVm: ApiVersionsVm
): Property<suspend (ClientSideMessageActionParams) -> Unit> = property {
    val (channelVm, message) = it
    // The flag passed is true for INVITE and false for DO_NOTHING.
    when (context.action) {
        SuggestedUserActionContext.Action.INVITE -> channelVm.processMentionInvite(message, true)
        SuggestedUserActionContext.Action.DO_NOTHING -> channelVm.processMentionInvite(message, false)
    }
}
