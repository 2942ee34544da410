package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * A view model context over a lifetime and the given handlers.
 */
class VMCtxImpl(
    override val lifetime: Lifetime,
    private val errorHandler: FailuresHandler,
    private val loadingHandler: LoadingHandler
) : VMCtx {
    /**
     * The base serves as both handlers, so failures and loaders go to its own.
     */
    constructor(lifetime: Lifetime, base: IVMBase) : this(lifetime, base, base)

    override fun handleFailure(error: Throwable) = errorHandler.handleFailure(error)

    override fun showLoader(lifetime: Lifetime) = loadingHandler.showLoader(lifetime)
}
