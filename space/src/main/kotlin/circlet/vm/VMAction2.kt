package circlet.vm

/**
 * A view model's action of two arguments.
 */
interface VMAction2<in TArg0, in TArg1, out T> : VMAction<T> {
    /**
     * Same contract as VMAction1, with two arguments.
     */
    operator fun invoke(arg0: TArg0, arg1: TArg1): VMResultHandler<T>
}
