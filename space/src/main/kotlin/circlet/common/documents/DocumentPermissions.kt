package circlet.common.documents

import circlet.common.permissions.EditDocuments

/**
 * The document actions and the rights they take.
 */
object DocumentPermissions {
    /**
     * Moving a document takes the right to edit documents.
     */
    fun canBeMoved(checker: DocumentPermissionChecker): Boolean = checker.hasRight(EditDocuments)
}
