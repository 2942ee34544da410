/*
 * Routes the documents section, with one class serving both the legacy drafts root and the current
 * documents root. It lazily creates tab and sub-page locations. It also builds locations for
 * documents by id or body type, for new publications and for folders. The companion holds the path
 * segments and query keys, which DocumentsFolderLocation also reads.
 */
package circlet.client.api

import kotlin.reflect.KClass
import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.locationParameters

class DraftsLocation(
    location: String,
    testId: String? = null
) : Location(
    location = location,
    testId = testId
), DocumentsLocation, DocumentsTabsLocation {

    /**
     * Each sub-location is created lazily on first access and then kept for this instance.
     */
    val new: Location by lazy { Location(append(NEW), testId = "NewDraft") }
    override val all: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append(DocumentsTabsLocation.ALL), "Recently updated") }
    override val folders: DocumentsFolderLocation by lazy { DocumentsFolderLocation(append(DocumentsTabsLocation.FOLDERS), testId = "Folders") }
    override val archive: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append(DocumentsTabsLocation.ARCHIVE), "Archive") }
    val createdByMe: Location by lazy { Location(append(CREATED_BY_ME), testId = "My documents") }

    /**
     * For id "abc", appends abc to this location and tags the result with the test id
     * articleTitle.abc.
     */
    fun byId(id: String): DocumentLocation {
        return DocumentLocation(
            location = append(id),
            testId = "articleTitle.$id"
        )
    }

    /**
     * Adds the lowercased body type name as the bodyType parameter; for example, a name SOME_TYPE
     * becomes bodyType=some_type.
     */
    fun byBodyId(id: String, bodyType: DocumentBodyType): Location {
        val documentLocation = DocumentLocation(
            location = append(id),
            testId = "document-by-body-location.$id"
        )
        return documentLocation.plusParameters(
            locationParameters(BODY_TYPE, bodyType.name.lowercase())
        )
    }

    /**
     * The class's simple name serves as both the publicationType parameter and the test id.
     * KClass.simpleName is null for anonymous classes.
     */
    fun newForPublication(publicationDetailsClass: KClass<out PublicationDetails>): Location =
        Location(
            location = append(NEW),
            locationParameters = locationParameters(PUBLICATION_TYPE, publicationDetailsClass.simpleName),
            testId = publicationDetailsClass.simpleName
        )

    /**
     * Appends "f/" followed by name, so folder("x", null) targets f/x under this location.
     */
    override fun folder(name: String, testId: String?): DocumentsFolderLocation {
        return DocumentsFolderLocation(
            location = append("$FOLDER/$name"),
            testId = testId
        )
    }

    /**
     * documentById and document both go through byId, so for the same id they give the same
     * location.
     */
    override fun documentById(id: String): DocumentLocation {
        return byId(id)
    }

    override fun document(document: Document): DocumentLocation {
        return documentById(document.id)
    }

    /**
     * Asks MembersLocation whether this location lies inside a member profile.
     */
    val isInsideMemberProfile: Boolean
        get() = MembersLocation.isInsideMemberProfile(this)

    companion object {
        const val NEW = "new"

        @Deprecated("Use DocumentsLocation.ALL instead")
        const val RECENT = "recent"

        @Deprecated("Use DocumentsLocation.ARCHIVED instead")
        const val ARCHIVED = "archived"

        @Deprecated("Use DocumentsLocation.ALL instead")
        const val SHARED_WITH_ME = "shared"

        const val CREATED_BY_ME = "my"

        const val TYPE_KEY = "type"

        const val PUBLICATION_TYPE = "publicationType"

        const val DOCUMENTS_MODE = "mode"
        const val BODY_TYPE = "bodyType"
        const val PRINT = "print"
        const val MOBILE = "mobile"

        // DocumentsFolderLocation uses the keys d and f for its active document and folder, and
        // search uses the same literal "q".
        const val DOCUMENT = "d"
        const val FOLDER = "f"
        const val QUERY = "q"
        const val HISTORY = "history"
        const val DRAFT_HISTORY = "draftHistory"
        const val SHOW_IN_TREE = "showInTree"

        @Deprecated("in favour of documentsLocation; draftsLocation is kept for backward compatibility (old draft links should work)")
        val draftsLocation: DraftsLocation = DraftsLocation("drafts", testId = "AllDrafts")

        // Holds the value Navigator.documents has when the companion is initialized.
        val documentsLocation: DraftsLocation = Navigator.documents
    }
}
