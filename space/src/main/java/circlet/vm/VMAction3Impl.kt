/*
 * Captures all three arguments in a closure so actionAsync can run the three-argument body,
 * returning the handler it gives.
 */
package circlet.vm

internal class VMAction3Impl<in TArg0, in TArg1, in TArg2, T>(
    private val body: suspend (TArg0, TArg1, TArg2) -> T,
    parameters: VMActionParameters
) : VMActionImpl<T>(parameters), VMAction3<TArg0, TArg1, TArg2, T> {

    override operator fun invoke(arg0: TArg0, arg1: TArg1, arg2: TArg2): VMResultHandler<T> {
        return actionAsync { body(arg0, arg1, arg2) }
    }
}
