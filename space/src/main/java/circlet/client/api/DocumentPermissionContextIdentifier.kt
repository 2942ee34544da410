/*
 * Names a single document as a permission context by its document string, and toString prints it
 * as "Document: " followed by that value.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@[HttpApiIdentifier.Var NotHttpApi ApiSerializable]
public data class DocumentPermissionContextIdentifier(
    val document: String
) : PermissionContextIdentifier() {
    override fun toString(): String = "Document: $document"
}
