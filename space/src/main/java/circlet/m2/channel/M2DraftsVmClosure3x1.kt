/*
 * Runs the given suspending block directly, in the caller's coroutine.
 */
package circlet.m2.channel

internal class M2DraftsVmClosure3x1 : suspend (suspend () -> Unit) -> Unit {
    override suspend fun invoke(f: suspend () -> Unit) {
        f()
    }
}
