/*
 * Provides the shared view model for MC buttons: building the concrete model by button type, a
 * loading flag, and dispatch when the button is used. handleAction does nothing in mock mode.
 * Otherwise it prefers a client-side handler supplied by the subclass, then falls back to
 * executing the action on the server through the applications API, then logs an error if neither
 * path is available. Subclasses decide visibility and how the client-side handler is found.
 */
package circlet.m2.mc

import circlet.client.api.apps.Action
import circlet.client.api.apps.ActionExecutionDataContext
import circlet.client.api.apps.ApplicationError
import circlet.client.api.impl.applicationsMC
import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.mc.MCAction
import circlet.client.api.mc.MCBaseButton
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCDropDownButton
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import libraries.priratia.KLogger
import runtime.reactive.Property
import runtime.reactive.mutableProperty

abstract class MCBaseButtonVM(
    final override val lifetime: LifetimeSource,
    private val client: KCircletClient,
    private val context: ActionExecutionDataContext?,
    private val mockAction: Boolean,
    private val log: KLogger
) : Lifetimed {
    companion object {
        fun factory(
            actionContext: ActionExecutionDataContext?,
            client: KCircletClient,
            apiVersionsVm: ApiVersionsVm,
            mockAction: Boolean = false
        ): (MCBaseButton, Lifetime) -> MCBaseButtonVM {
            // Each built model gets a nested lifetime, so its terminate() ends only that child and
            // leaves the caller's lifetime running.
            return { mcButton, lifetime ->
                when (mcButton) {
                    is MCButton -> MCButtonVM(
                        client,
                        apiVersionsVm,
                        lifetime.nested(),
                        mcButton,
                        actionContext,
                        mockAction
                    )
                    is MCDropDownButton -> MCDropDownButtonVM(
                        client,
                        apiVersionsVm,
                        lifetime.nested(),
                        mcButton,
                        actionContext,
                        mockAction
                    )
                }
            }
        }

        /**
         * Unlike factory, this uses the given LifetimeSource directly, so terminate() ends the
         * caller-supplied source itself.
         */
        fun create(
            lifetime: LifetimeSource,
            client: KCircletClient,
            apiVersionsVm: ApiVersionsVm,
            actionContext: ActionExecutionDataContext?,
            mcButton: MCBaseButton,
            mockAction: Boolean = false
        ): MCBaseButtonVM {
            return when (mcButton) {
                is MCButton -> MCButtonVM(
                    client,
                    apiVersionsVm,
                    lifetime,
                    mcButton,
                    actionContext,
                    mockAction
                )
                is MCDropDownButton -> MCDropDownButtonVM(
                    client,
                    apiVersionsVm,
                    lifetime,
                    mcButton,
                    actionContext,
                    mockAction
                )
            }
        }
    }

    private val _isLoading = mutableProperty(false)
    val isLoading: Property<Boolean> = _isLoading
    /**
     * Computed once at construction. For example, mockAction=false with context=null gives true,
     * while mockAction=true is never disabled.
     */
    val isDisabled: Boolean = !mockAction && context == null

    fun terminate() {
        lifetime.terminate()
    }

    abstract val isVisible: Property<Boolean>

    suspend fun <TParams> handleAction(
        params: TParams,
        mcAction: MCAction,
        onServerError: (ApplicationError) -> Unit
    ) {
        val clientSideAction = mcAction.clientSideAction
        val actionContext = clientSideAction?.context
        // In mock mode the action is silently ignored, whatever the action or context holds.
        if (!mockAction) {
            when {
                // A client-side action takes precedence even when a server context exists. If the
                // subclass yields no handler, the safe call skips it and nothing runs; params
                // becomes the handler's receiver.
                actionContext != null -> {
                    val clientSideActionHandler = getClientSideActionHandler(actionContext)
                    clientSideActionHandler?.invoke(params)
                }
                context != null -> {
                    // The flag is raised only for server execution, not for client-side handlers.
                    _isLoading.value = true
                    try {
                        val action = Action(mcAction.id, mcAction.value, context)
                        val result = client.api.applicationsMC().executeAction(action)
                        val response = result.details
                        // Only ApplicationError details are reported; any other result details are
                        // ignored.
                        if (response is ApplicationError) onServerError(response)
                    } finally {
                        _isLoading.value = false
                    }
                }
                else -> {
                    log.error("Neither client action nor context for server action was specified for MC button")
                }
            }
        }
    }

    /**
     * Receives the client-side action's context and returns the callable to run, or null to skip
     * it.
     */
    abstract fun getClientSideActionHandler(
        actionContext: ClientSideActionContext
    ): (suspend Any?.() -> Unit)?
}
