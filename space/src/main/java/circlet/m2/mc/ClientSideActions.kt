/*
 * Keeps a process-wide registry of client-side action handlers, keyed by action id. Callers
 * register handlers with add, and getHandler later resolves one for a given context. Registration
 * must happen before lookup, or the lookup finds nothing and returns a property holding null. Each
 * registered handler returns a reactive property, so the callable it holds may appear or change
 * over the lifetime passed in.
 */
package circlet.m2.mc

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property

object ClientSideActions {
    /**
     * A list rather than a map, so duplicate ids are kept and lookup returns the earliest added
     * entry.
     */
    private val actions = mutableListOf<Action>()

    // Handlers are stored type-erased and looked up by the context's action id
    @Suppress("UNCHECKED_CAST")
    fun <T : ClientSideActionContext, TParams : ClientSideActionPlatformParams>
            add(actionId: String, handler: (Lifetime, T, KCircletClient, ApiVersionsVm) -> Property<(suspend TParams.() -> Unit)?>) {
        actions.add(Action(actionId) { lifetime, context, client, versionsVm ->
            handler(lifetime, context as T, client, versionsVm) as Property<(suspend Any?.() -> Unit)?>
        })
    }

    fun getHandler(
        lifetime: Lifetime,
        context: ClientSideActionContext,
        client: KCircletClient,
        apiVersionsVm: ApiVersionsVm
    ): Property<(suspend Any?.() -> Unit)?> {
        // A linear scan by id; an unknown actionId or an empty registry gives null here.
        val action = actions.firstOrNull { it.action == context.actionId }

        // When nothing matches, a fresh property holding null is returned, so callers always get a
        // property and never a null property.
        @Suppress("UNCHECKED_CAST")
        return (action?.getHandler
                ?.invoke(lifetime, context, client, apiVersionsVm)
            ?: property(null)) as Property<(suspend Any?.() -> Unit)?>
    }

    private class Action(
        val action: String,
        val getHandler: (Lifetime, ClientSideActionContext, KCircletClient, ApiVersionsVm)
        -> Property<(suspend Any?.() -> Unit)?>
    )
}
