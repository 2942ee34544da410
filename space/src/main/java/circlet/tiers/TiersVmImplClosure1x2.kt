/*
 * Suspend function object that maps a lifetime to the featuresUpdated channel from the billing
 * admin API of the view model's client.
 */
package circlet.tiers

import circlet.client.api.impl.billingAdmin

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

internal class TiersVmImplClosure1x2(private val vm: TiersVmImpl) : suspend (LifetimeSource) -> ReceiveChannel<Unit> {
    override suspend fun invoke(lifetime: LifetimeSource): ReceiveChannel<Unit> {
        return vm.client.api.billingAdmin().featuresUpdated(lifetime)
    }
}
