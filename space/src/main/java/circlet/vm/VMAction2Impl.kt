/*
 * Captures both arguments in a closure so actionAsync can run the two-argument body on each call.
 */
package circlet.vm

internal class VMAction2Impl<in TArg0, in TArg1, T>(
    private val body: suspend (TArg0, TArg1) -> T,
    parameters: VMActionParameters
) : VMActionImpl<T>(parameters), VMAction2<TArg0, TArg1, T> {

    override operator fun invoke(arg0: TArg0, arg1: TArg1): VMResultHandler<T> {
        return actionAsync { body(arg0, arg1) }
    }
}
