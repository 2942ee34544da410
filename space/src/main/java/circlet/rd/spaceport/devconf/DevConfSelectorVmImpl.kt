/*
 * Backs a picker of dev environment configurations. It keeps a reactive selection, which is passed
 * to the trackModification callback at construction. It also fetches a paged list from the dev
 * configurations service and resolves each item.
 */
package circlet.rd.spaceport.devconf

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.rd.api.devconfig.ConfigVisibility
import circlet.rd.api.impl.rdDevConfigurationsService
import circlet.rd.api.spaceport.InstanceTypeFrozenFilter
import circlet.rd.api.spaceport.RdDevConfiguration
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.BatchIterable
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.batchIterable
import runtime.reactive.map
import runtime.reactive.mutableProperty

class DevConfSelectorVmImpl(
    ctx: VMCtx,
    private val project: ProjectIdentifier?,
    private val client: KCircletClient,
    trackModification: (Lifetimed, Property<*>) -> Unit = { _, _ -> },
    private val visibility: ConfigVisibility = ConfigVisibility.Shared
) : VMBase(ctx), DevConfSelectorVm {
    override val selected: MutableProperty<RdDevConfiguration?> = mutableProperty(null)

    // This must come after the selected initialiser because initialisers run in declaration order,
    // so placing it earlier would pass null to the callback.
    init {
        trackModification(this, selected)
    }

    // This is a getter, so each read builds a fresh iterable. Its batches filter by project and
    // visibility and leave out frozen instance types.
    override val devConfsBatched: BatchIterable<RdDevConfiguration>
        get() = batchIterable { batchInfo ->
            client.api
                .rdDevConfigurationsService()
                .availableConfigurations(
                    batchInfo,
                    project,
                    visibility,
                    instanceTypeFrozenFilter = InstanceTypeFrozenFilter.NOT_FROZEN
                )
        }.map { it.resolve() }
}
