/*
 * Connects quick-filter presets to the document filter properties in both directions:
 * selectedQuickFilter is derived from the four filter properties, and select writes a preset's
 * values back into them.
 */
package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

class QuickFiltersVM(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    val filtersVM: DocumentFiltersVM
) : Lifetimed {
    /**
     * This value is recomputed from the author, sharing, publication and body-type values through
     * QuickFilter.findMatching, together with the workspace.
     */
    val selectedQuickFilter: Property<QuickFilter> = map(filtersVM.author, filtersVM.sharingStatus, filtersVM.publicationStatus, filtersVM.bodyType) { author: TD_MemberProfile?, sharingStatus: SharingStatus?, publicationStatus: PublicationStatusFilter?, bodyType: DocumentBodyType? ->
        QuickFilter.findMatching(workspace, author, sharingStatus, publicationStatus, bodyType)
    }

    fun select(quickFilter: QuickFilter) {
        // The author is resolved from the current user's value, so a preset can stand for the
        // signed-in member.
        filtersVM.author.value = quickFilter.author(workspace.me.value)
        filtersVM.sharingStatus.value = quickFilter.sharingStatus
        filtersVM.publicationStatus.value = quickFilter.publicationStatus
        filtersVM.bodyType.value = quickFilter.bodyType
    }
}
