/*
 * Names a document folder as a permission context by its folder string, and toString prints it as
 * "Document folder: " followed by that value.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@[HttpApiIdentifier.Var NotHttpApi ApiSerializable]
public data class DocumentFolderPermissionContextIdentifier(
    val folder: String
) : PermissionContextIdentifier() {
    override fun toString(): String = "Document folder: $folder"
}
