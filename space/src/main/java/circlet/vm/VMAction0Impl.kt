/*
 * Runs a no-argument suspend body through actionAsync each time the action is invoked.
 */
package circlet.vm

internal class VMAction0Impl<T>(
    private val body: suspend () -> T,
    parameters: VMActionParameters
) : VMActionImpl<T>(parameters), VMAction0<T> {

    override operator fun invoke(): VMResultHandler<T> {
        return actionAsync { body() }
    }
}
