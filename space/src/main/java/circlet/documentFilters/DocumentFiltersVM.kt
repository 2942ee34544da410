package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.profile.ProfilePicker
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.x.XSearchFieldVMImpl

open class DocumentFiltersVM(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val defaults: DocumentFiltersState,
    val settings: DocumentFiltersSettings
) : Lifetimed {
    val text = XSearchFieldVMImpl(lifetime, initialValue = "")
    val author = mutableProperty(defaults.author)
    val profileState = ProfilePicker.listState(workspace, settings.includeNotMeToAuthors, settings.excludeMeFromAuthors)

    val sharingStatus = mutableProperty(defaults.sharingStatus)

    val bodyType = mutableProperty(defaults.bodyType)

    val publicationStatus = mutableProperty(defaults.publicationStatus)

    val order = mutableProperty(defaults.order)

    private val showDeleted = mutableProperty(defaults.archived)

    val bodyTypes = { _: XTrackable -> DocumentBodyType.entries }

    init {
        // Picking another author hides private documents from the current sharing filter
        author.forEach(lifetime) {
            // Only another author's filter can conflict; null or the current user keeps the
            // sharing status.
            if (it != null && it != workspace.me.value) {
                // Private-only becomes no filter, and private-or-direct narrows to
                // shared-directly; other statuses are kept.
                when (sharingStatus.value) {
                    SharingStatus.PRIVATE -> sharingStatus.value = null
                    SharingStatus.PRIVATE_OR_SHARED_DIRECTLY -> sharingStatus.value = SharingStatus.SHARED_DIRECTLY
                    else -> Unit
                }
            }
        }
    }

    /**
     * Rebuilds on any change of a filter property; search text is not part of the state.
     */
    val state = derived { val xt = this
        DocumentFiltersState(
            xt.getLive(author),
            xt.getLive(sharingStatus),
            xt.getLive(bodyType),
            xt.getLive(publicationStatus),
            xt.getLive(showDeleted),
            xt.getLive(order)
        )
    }

    /**
     * Restores the defaults given at construction, including the archived flag; search text is
     * kept.
     */
    fun resetToDefaults() {
        author.value = defaults.author
        sharingStatus.value = defaults.sharingStatus
        bodyType.value = defaults.bodyType
        publicationStatus.value = defaults.publicationStatus
        order.value = defaults.order
        showDeleted.value = defaults.archived
    }

    /**
     * Unlike resetToDefaults, this also empties the search text.
     */
    fun clearFilters() {
        resetToDefaults()
        text.value = ""
    }
}
