/*
 * Provides a view-model base whose actions all share one lifetime, workspace client, coroutine
 * context and logger. Each actionN helper bundles those shared values with a per-action type and
 * execution mode, builds the matching action, and by default wires its failures and loading state
 * to this view model's handlers.
 */
package circlet.vm

import circlet.platform.client.KCircletClient
import circlet.vm.VMActionExecution.Latest
import circlet.vm.VMActionType.GlobalAction
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.failuresHandler
import runtime.reactive.forEach
import runtime.reactive.loadingHandler
import runtime.ui
import kotlin.coroutines.CoroutineContext

open class ClientVMBase(
    lifetime: Lifetime,
    val workspace: Workspace,
    failuresHandler: FailuresHandler,
    loadingHandler: LoadingHandler,
    logger: KLogger? = null,
    val context: CoroutineContext = ui
) : VMBase(lifetime, failuresHandler, loadingHandler) {

    /**
     * Without an explicit logger, one is created for the runtime subclass, so log output names the
     * concrete view model.
     */
    private val log = logger ?: KLoggers.logger(this::class)

    /**
     * The VMCtx is passed as both the failures handler and the loading handler, and also supplies
     * the lifetime.
     */
    constructor(
        vmCtx: VMCtx,
        workspace: Workspace,
        logger: KLogger? = null,
        context: CoroutineContext = ui
    ) : this(vmCtx.lifetime, workspace, vmCtx, vmCtx, logger, context)

    /**
     * Read from the workspace on every access rather than cached.
     */
    protected val client: KCircletClient
        get() = workspace.client

    /**
     * Only type and execution differ between actions; lifetime, client, context and log are the
     * same for every action this view model builds.
     */
    private fun parameters(
        type: VMActionType, execution: VMActionExecution,
    ): VMActionParameters =
        VMActionParameters(lifetime, workspace.client, context, log, type, execution)

    /**
     * By default an action is a GlobalAction run with Latest execution, and its progress is bound.
     */
    protected fun <T> action0(
        type: VMActionType = GlobalAction, execution: VMActionExecution = Latest,
        bindProgress: Boolean = true, body: suspend () -> T
    ): VMAction0<T> =
        VMAction0Impl(body, parameters(type, execution)).maybeBindProgress(bindProgress)

    protected fun <TArg0, T> action1(
        type: VMActionType = GlobalAction, execution: VMActionExecution = Latest,
        bindProgress: Boolean = true, body: suspend (TArg0) -> T
    ): VMAction1<TArg0, T> =
        VMAction1Impl(body, parameters(type, execution)).maybeBindProgress(bindProgress)

    protected fun <TArg0, TArg1, T> action2(
        type: VMActionType = GlobalAction, execution: VMActionExecution = Latest,
        bindProgress: Boolean = true, body: suspend (TArg0, TArg1) -> T
    ): VMAction2<TArg0, TArg1, T> =
        VMAction2Impl(body, parameters(type, execution)).maybeBindProgress(bindProgress)

    protected fun <TArg0, TArg1, TArg2, T> action3(
        type: VMActionType = GlobalAction, execution: VMActionExecution = Latest,
        bindProgress: Boolean = true, body: suspend (TArg0, TArg1, TArg2) -> T
    ): VMAction3<TArg0, TArg1, TArg2, T> =
        VMAction3Impl(body, parameters(type, execution)).maybeBindProgress(bindProgress)

    // Routes the action's failures and loading state to this view model's handlers
    private fun <T : VMAction<*>> T.maybeBindProgress(bindProgress: Boolean): T {
        if (bindProgress) {
            // A null failure is ignored; each non-null one is forwarded for as long as the view
            // model's lifetime lasts.
            failure.forEach(lifetime) { it?.let { failuresHandler.handleFailure(it) } }
            // Only a true loading value shows the loader, and it is scoped to the view model's
            // lifetime, not to the single action.
            lifetime.forEach(loading) { if (it) loadingHandler.showLoader(lifetime) }
        }
        // Returns the same action so the builders can return it directly.
        return this
    }
}
