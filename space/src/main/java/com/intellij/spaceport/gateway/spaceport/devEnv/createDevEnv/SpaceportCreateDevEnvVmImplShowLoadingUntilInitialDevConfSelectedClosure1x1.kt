/*
 * Wraps a view model in a suspending function object whose call completes only when template
 * choice, template list and warmup list are all ready.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.platform.api.Ref
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.spaceport.devenv.CreateDevEnvVm
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitNotNull

// Waits for the selected template, then the loaded templates, and yields the loaded warmups.
internal class SpaceportCreateDevEnvVmImplShowLoadingUntilInitialDevConfSelectedClosure1x1(
    private val vm: CreateDevEnvVm
) : suspend (CoroutineScope) -> List<Ref<Rd_WarmupExec>> {

    override suspend fun invoke(scope: CoroutineScope): List<Ref<Rd_WarmupExec>> {
        // Returns nothing until a template is chosen, even if the lists load earlier.
        vm.templateRef.awaitNotNull()
        vm.availableTemplates.awaitLoaded()
        return vm.availableWarmups.awaitLoaded()
    }
}
