package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.client.resolve

/**
 * A blank title shows as this, and sortedDocuments sorts by it too. So a document with an empty or
 * whitespace title sorts as "Untitled", among the U's.
 */
const val UNTITLED_DOCUMENT = "Untitled"

/**
 * The document's title, or "Untitled" when it has none.
 */
fun Document.notEmptyTitle(): String = title.ifBlank { UNTITLED_DOCUMENT }

/**
 * A folder's key in the documents' tree: its id and its parent's, so a folder that moves gets a new
 * key; the "f-" prefix keeps it apart from the documents' keys.
 */
fun DocumentFolder.treeKey(): String = "f-" + id + "/" + (parent?.id ?: "")

/**
 * True when [folderId] is this folder's parent or one of its ancestors.
 */
fun DocumentFolder.hasParent(folderId: String): Boolean = parent.belongsTo(folderId)

/**
 * True when [folderId] is [folderRef] itself or one of its ancestors: what lies in [folderRef] lies
 * under each of them.
 */
fun hasParent(folderRef: Ref<DocumentFolder>, folderId: String): Boolean = folderRef.belongsTo(folderId)

/**
 * Folders in the order the tree shows them: by name, ignoring case.
 */
fun List<Ref<DocumentFolder>>.sortedFolders(): List<Ref<DocumentFolder>> =
    sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.resolve().name })

/**
 * Documents in the order the tree shows them: by title, ignoring case.
 */
fun List<Ref<Document>>.sortedDocuments(): List<Ref<Document>> =
    sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.resolve().notEmptyTitle() })
