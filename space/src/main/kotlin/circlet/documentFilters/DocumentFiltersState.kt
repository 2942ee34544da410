package circlet.documentFilters

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentsWithFiltersLocation
import circlet.client.api.TD_MemberProfile

/**
 * The filters of a documents list: the author (or `ProfilePicker.notMe`), whom the documents are
 * shared with, their body type and publication, whether archived documents are listed, and the
 * order the service sorts them by (its `sortBy`; null for its default). A null filter is not applied.
 */
data class DocumentFiltersState(
    val author: TD_MemberProfile? = null,
    val sharingStatus: SharingStatus? = null,
    val bodyType: DocumentBodyType? = null,
    val publicationStatus: PublicationStatusFilter? = null,
    val archived: Boolean = false,
    val order: String? = null
)

/**
 * Whom the listed documents are shared with; [urlParam] is its value in a documents list's location.
 */
enum class SharingStatus(val urlParam: DocumentsWithFiltersLocation.SharingStatus) {
    /**
     * Each entry carries the location's value of the same name. A new entry needs a matching value
     * in DocumentsWithFiltersLocation.SharingStatus.
     */
    PRIVATE(DocumentsWithFiltersLocation.SharingStatus.PRIVATE),
    PRIVATE_OR_SHARED_DIRECTLY(DocumentsWithFiltersLocation.SharingStatus.PRIVATE_OR_SHARED_DIRECTLY),
    SHARED_DIRECTLY(DocumentsWithFiltersLocation.SharingStatus.SHARED_DIRECTLY)
}

/**
 * How a documents list's author picker is built: with the "not me" entry, without the current user.
 */
data class DocumentFiltersSettings(
    val includeNotMeToAuthors: Boolean = false,
    val excludeMeFromAuthors: Boolean = false
)
