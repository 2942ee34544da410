package runtime.reactive

/**
 * What a view model works in: its lifetime and the handlers of its failures and loading.
 */
interface VMCtx : IVMBase
