/*
 * Declares the event subject with code "Document", gated by the same personal documents optional
 * feature as the folder subject.
 */
package circlet.client.api.subscriptions

import circlet.common.permissions.OptionalFeature
import circlet.features.Documents
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Documents
@EventSubjectAnnotation(
        code = "Document",
        name = "Documents",
        description = "Documents"
)
/**
 * Passes the same code as the annotation above.
 */
object DocumentSubject : EventSubject("Document"), EventSubjectWithOptionalFeature {
    override val optionalFeature: OptionalFeature
        get() = OptionalFeature.PERSONAL_DOCUMENTS
}
