package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentsWithFiltersLocation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.RefResolver
import circlet.platform.client.resolveOrFetchOrNull
import circlet.profile.ProfilePicker
import circlet.teams.profileRef
import circlet.workspaces.Workspace
import runtime.routing.AsyncRouter

// The parameter value has the form "<name>-<id>"; only the id part is used for the lookup.
private suspend fun resolveMember(nameAndId: String, workspace: Workspace): TD_MemberProfile? {
    // substringAfterLast returns the whole string when there is no '-', so a bare id is accepted
    // as well; a name containing '-' is safe because only the last one splits.
    val id = nameAndId.substringAfterLast('-')
    return id.profileRef(workspace.client.arena as RefResolver).resolveOrFetchOrNull()
}

suspend fun AsyncRouter.Builder.parseDocumentFiltersStateFromParams(workspace: Workspace): DocumentFiltersState {
    val authorStr = getParameterValue("author")
    val author = authorStr?.let {
        // The "not me" picker entry is matched by its id before any member lookup, so it never
        // reaches the profile fetch.
        if (it == ProfilePicker.notMe.id) {
            ProfilePicker.notMe
        } else {
            resolveMember(it, workspace)
        }
    }
    val sharingStatusStr = getParameterValue("sharingStatus")
    val sharingStatus = sharingStatusStr?.let {
        // Matching is case-insensitive on the API enum name, then mapped to the local
        // SharingStatus by urlParam; an unknown value yields null, meaning no filter.
        DocumentsWithFiltersLocation.SharingStatus.entries.firstOrNull { status ->
            status.name.equals(it, ignoreCase = true)
        }?.let { apiStatus ->
            SharingStatus.entries.firstOrNull { it.urlParam == apiStatus }
        }
    }
    val bodyTypeStr = getParameterValue("bodyType")
    val bodyType = bodyTypeStr?.let {
        // The value is upper-cased first, so "markdown" and "MARKDOWN" both resolve; anything
        // unrecognised leaves the filter unset.
        DocumentBodyType.fromValue(it.uppercase())?.let {
            DocumentBodyType.entries.firstOrNull { status -> status == it }
        }
    }
    val publicationStatusStr = getParameterValue("published")
    // Only exact "true" or "false" count; any other text leaves the publication filter unset
    // rather than defaulting to unpublished.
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
