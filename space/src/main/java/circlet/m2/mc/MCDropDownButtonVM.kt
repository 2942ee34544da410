/*
 * Builds the view model for a dropdown button that shows only when every client-side action among
 * its items has a handler. One debounced handler property is created per client-side action
 * context. Visibility is derived from those properties, and running an action looks up the handler
 * for its context.
 */
package circlet.m2.mc

import circlet.client.api.apps.ActionExecutionDataContext
import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.mc.MCDropDownButton
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.LifetimeSource
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.Property
import runtime.reactive.debounce
import runtime.reactive.derived

private val log: KLogger = KLoggers.logger("circlet.m2.mc.MCDropDownButtonVM")

class MCDropDownButtonVM(
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    lifetime: LifetimeSource,
    content: MCDropDownButton,
    context: ActionExecutionDataContext?,
    mockAction: Boolean
) : MCBaseButtonVM(lifetime, client, context, mockAction, log) {

    // Items without a client-side action are dropped. Because associateWith keys by context, items
    // sharing a context share one handler property.
    private val clientSideActionHandlers: Map<ClientSideActionContext, Property<(suspend Any?.() -> Unit)?>> =
        content.dropdownItems.mapNotNull { item -> item.action.clientSideAction?.context }.associateWith { context ->
            val rawHandler = ClientSideActions.getHandler(lifetime, context, client, apiVersionsVm)
            debounce(rawHandler, 500)
        }

    // Visible once every item with a client-side action has a handler available
    override val isVisible: Property<Boolean> = derived {
        // An empty item list makes all() return true, so such a button is visible. Items with no
        // client-side action also count as ready.
        content.dropdownItems.all { item ->
            item.action.clientSideAction?.context?.let { context ->
                clientSideActionHandlers[context]?.let { getLive(it) } != null
            } ?: true
        }
    }

    // Returns null when the context matches no item or its handler is not yet available.
    override fun getClientSideActionHandler(actionContext: ClientSideActionContext): (suspend Any?.() -> Unit)? =
        clientSideActionHandlers[actionContext]?.value
}
