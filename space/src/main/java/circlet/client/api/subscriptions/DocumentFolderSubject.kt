/*
 * Declares the document-folder event subject, which reports the personal documents optional
 * feature so the subject can be gated on it.
 */
package circlet.client.api.subscriptions

import circlet.common.permissions.OptionalFeature
import circlet.features.Documents
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Documents
@EventSubjectAnnotation(code = "Folder", name = "Document Folders", description = "Document Folders")
object DocumentFolderSubject : EventSubject("Folder"), EventSubjectWithOptionalFeature {
    /**
     * Fixed value, the same one DocumentSubject returns.
     */
    override val optionalFeature: OptionalFeature
        get() = OptionalFeature.PERSONAL_DOCUMENTS
}
