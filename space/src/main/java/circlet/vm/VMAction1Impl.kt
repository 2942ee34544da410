/*
 * Binds one argument into the suspend body and runs it through actionAsync on each invocation.
 */
package circlet.vm

internal class VMAction1Impl<in TArg0, T>(
    private val body: suspend (TArg0) -> T,
    parameters: VMActionParameters
) : VMActionImpl<T>(parameters), VMAction1<TArg0, T> {

    override operator fun invoke(arg0: TArg0): VMResultHandler<T> {
        return actionAsync { body(arg0) }
    }
}
