/*
 * Implements the view model for a single MC button. At construction it looks up the client-side
 * handler for the button's action in ClientSideActions, under the given lifetime, and debounces
 * that property. The button is visible when the action has no client-side part, or once a handler
 * is available.
 */
package circlet.m2.mc

import circlet.client.api.apps.ActionExecutionDataContext
import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.mc.MCButton
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.LifetimeSource
import libraries.priratia.KLoggers
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.debounce
import runtime.reactive.derived

private val log = KLoggers.logger { "circlet.m2.mc.MCButtonVM" }

class MCButtonVM(
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    lifetime: LifetimeSource,
    content: MCButton,
    context: ActionExecutionDataContext?,
    mockAction: Boolean
) : MCBaseButtonVM(lifetime, client, context, mockAction, log) {
    /**
     * A null context means the action is server-only, and no registry lookup is made.
     */
    private val actionContext = content.action.clientSideAction?.context

    private val clientSideActionHandler =
        if (actionContext != null)
            /**
             * The resolved handler property is debounced, so frequent changes to the handler are
             * coalesced before visibility and dispatch see them.
             */
            debounce(ClientSideActions.getHandler(lifetime, actionContext, client, apiVersionsVm), 500)
        else NULL_PROPERTY

    /**
     * Reading live makes the derived value track the handler property, so visibility updates as
     * the handler appears or disappears.
     */
    override val isVisible: Property<Boolean> =
        derived { actionContext == null || clientSideActionHandler.live != null }

    /**
     * The argument is ignored; the handler resolved at construction is returned, and its current
     * value may still be null.
     */
    override fun getClientSideActionHandler(actionContext: ClientSideActionContext): (suspend Any?.() -> Unit)? {
        return clientSideActionHandler.value
    }
}
