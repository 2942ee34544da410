/*
 * Suspending callable that starts the view model's server initialization with its own list
 * initializer.
 */
package circlet.m2.channel

internal class M2ChannelMessagesReadonlyVmClosure5x1x1(
    private val vm: M2ChannelMessagesReadonlyVm
) : suspend () -> Unit {
    override suspend fun invoke() {
        vm.initFromServerImpl(vm.listInitializer, false)
    }
}
