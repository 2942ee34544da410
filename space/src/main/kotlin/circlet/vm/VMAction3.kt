package circlet.vm

/**
 * A view model's action of three arguments.
 */
interface VMAction3<in TArg0, in TArg1, in TArg2, out T> : VMAction<T> {
    /**
     * Same contract, with three arguments; each call gets its own result handler.
     */
    operator fun invoke(arg0: TArg0, arg1: TArg1, arg2: TArg2): VMResultHandler<T>
}
