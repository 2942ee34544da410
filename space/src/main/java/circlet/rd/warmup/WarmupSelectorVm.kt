/*
 * Lets the user pick a warm-up execution for a dev configuration. Warm-ups are loaded per
 * configuration id. On each id change an effect resets the selection, then picks the preselected
 * warm-up (or the first one) once loading ends, and passes the selection to the modification
 * callback.
 */
package circlet.rd.warmup

import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.rd.api.impl.rdDevConfigurationsWarmupService
import circlet.rd.api.warmup.Rd_WarmupExec
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.effect
import runtime.reactive.getLive
import runtime.reactive.mutableProperty

class WarmupSelectorVm(
    ctx: VMCtx,
    devConfId: Property<String?>,
    client: KCircletClient,
    selectedWarmupId: String? = null,
    trackModification: Lifetimed.(Property<*>) -> Unit = {}
) : VMBase(ctx) {
    // A null configuration id yields an empty list with no service call; otherwise each returned
    // reference is resolved.
    val availableWarmups: LoadingProperty<List<Rd_WarmupExec>> = load(devConfId) { devConfIdOrNull ->
        devConfIdOrNull?.let {
            rdDevConfigurationsWarmupService(client.api).getByDevConfId(it).map { ref -> ref.resolve() }
        } ?: emptyList()
    }

    val selected: MutableProperty<Rd_WarmupExec?> = mutableProperty(null)

    init {
        effect {
            // re-run the selection whenever the dev configuration changes
            getLive(devConfId)
            // Cleared at once so a choice from the previous configuration is not kept while the
            // new warm-ups load.
            selected.value = null
            launch {
                // With selectedWarmupId null the first warm-up is chosen; an id matching none
                // leaves the selection null.
                selected.value = availableWarmups.awaitLoaded().firstOrNull { w -> selectedWarmupId == null || w.id == selectedWarmupId }
                trackModification(this@effect, selected)
            }
        }
    }
}
