package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The base of view models: works in its context's lifetime and hands failures and loading on to it.
 */
open class VMBase(private val ctx: VMCtx) : IVMBase {
    /**
     * The context gets these handlers directly; nested contexts send theirs on to this view model.
     */
    constructor(lifetime: Lifetime, failuresHandler: FailuresHandler, loadingHandler: LoadingHandler) :
        this(VMCtxImpl(lifetime, failuresHandler, loadingHandler))

    override val lifetime: Lifetime get() = ctx.lifetime

    override fun handleFailure(error: Throwable) = ctx.handleFailure(error)

    override fun showLoader(lifetime: Lifetime) = ctx.showLoader(lifetime)

    /**
     * A context for a view model nested in this one over [lifetime]; its failures and loading come here.
     */
    fun nestedVmCtx(lifetime: Lifetime): VMCtx = VMCtxImpl(lifetime, this)
}
