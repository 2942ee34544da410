/*
 * Suspend function object that ignores its Unit argument and calls vm.update.
 */
package circlet.tiers

internal class TiersVmImplClosure1x3(private val vm: TiersVmImpl) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        vm.update()
    }
}
