package circlet.vm

/**
 * A view model's action of one argument.
 */
interface VMAction1<in TArg0, out T> : VMAction<T> {
    /**
     * Arguments are contravariant (in) and results covariant (out).
     */
    operator fun invoke(arg0: TArg0): VMResultHandler<T>
}
