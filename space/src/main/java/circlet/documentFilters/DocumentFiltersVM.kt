/*
 * Keeps the document list filters as reactive properties seeded from a defaults state and combines
 * them into a live DocumentFiltersState. A listener on the author adjusts the sharing status.
 * Reset restores the defaults, and clear also empties the search text. A router extension builds a
 * state from the URL parameters author, sharingStatus, bodyType and published.
 */
package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentsWithFiltersLocation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.RefResolver
import circlet.platform.client.resolveOrFetchOrNull
import circlet.profile.ProfilePicker
import circlet.teams.profileRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.routing.AsyncRouter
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

    /**
     * This property is private and is reset only by resetToDefaults, but it still feeds the
     * derived state.
     */
    private val showDeleted = mutableProperty(defaults.archived)

    /**
     * The tracking argument is ignored, so the list is always every DocumentBodyType entry.
     */
    val bodyTypes = { _: XTrackable -> DocumentBodyType.entries }

    init {
        // Picking another author hides private documents from the current sharing filter
        author.forEach(lifetime) {
            // A null author or the current user leaves the sharing status as it is. For another
            // author, PRIVATE becomes null, PRIVATE_OR_SHARED_DIRECTLY becomes SHARED_DIRECTLY,
            // and any other status stays.
            if (it != null && it != workspace.me.value) {
                when (sharingStatus.value) {
                    SharingStatus.PRIVATE -> sharingStatus.value = null
                    SharingStatus.PRIVATE_OR_SHARED_DIRECTLY -> sharingStatus.value = SharingStatus.SHARED_DIRECTLY
                    else -> Unit
                }
            }
        }
    }

    /**
     * Recomputed whenever any of the six tracked properties changes. The search text is not part
     * of this state.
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
     * The search text is left alone. If assigning the author makes the listener change
     * sharingStatus, the next line overwrites that with the default.
     */
    fun resetToDefaults() {
        author.value = defaults.author
        sharingStatus.value = defaults.sharingStatus
        bodyType.value = defaults.bodyType
        publicationStatus.value = defaults.publicationStatus
        order.value = defaults.order
        showDeleted.value = defaults.archived
    }

    fun clearFilters() {
        resetToDefaults()
        text.value = ""
    }
}

// The parameter value has the form "<name>-<id>"; only the id part is used for the lookup.
private suspend fun resolveMember(nameAndId: String, workspace: Workspace): TD_MemberProfile? {
    // If there is no '-', the whole string is used as the id, so "name-abc" gives "abc" and "abc"
    // gives "abc".
    val id = nameAndId.substringAfterLast('-')
    return id.profileRef(workspace.client.arena as RefResolver).resolveOrFetchOrNull()
}

/**
 * A missing or unrecognised parameter gives null for that filter instead of an error. Only four
 * fields are passed to the state.
 */
suspend fun AsyncRouter.Builder.parseDocumentFiltersStateFromParams(workspace: Workspace): DocumentFiltersState {
    val authorStr = getParameterValue("author")
    val author = authorStr?.let {
        // The special "not me" entry is matched by its exact id before any profile lookup.
        if (it == ProfilePicker.notMe.id) {
            ProfilePicker.notMe
        } else {
            resolveMember(it, workspace)
        }
    }
    val sharingStatusStr = getParameterValue("sharingStatus")
    val sharingStatus = sharingStatusStr?.let {
        // The parameter is matched to an API status name ignoring case. It is then mapped to the
        // local SharingStatus whose urlParam is that API status.
        DocumentsWithFiltersLocation.SharingStatus.entries.firstOrNull { status ->
            status.name.equals(it, ignoreCase = true)
        }?.let { apiStatus ->
            SharingStatus.entries.firstOrNull { it.urlParam == apiStatus }
        }
    }
    val bodyTypeStr = getParameterValue("bodyType")
    val bodyType = bodyTypeStr?.let {
        DocumentBodyType.fromValue(it.uppercase())?.let {
            DocumentBodyType.entries.firstOrNull { status -> status == it }
        }
    }
    val publicationStatusStr = getParameterValue("published")
    // toBooleanStrictOrNull accepts only "true" or "false" exactly, so "True" or "1" leaves the
    // filter null.
    val publicationStatus = publicationStatusStr?.toBooleanStrictOrNull()?.let {
        if (it) PublicationStatusFilter.published else PublicationStatusFilter.notPublished
    }

    return DocumentFiltersState(
        author,
        sharingStatus,
        bodyType,
        publicationStatus
    )
}
