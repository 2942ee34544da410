package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Every call is wrapped by the injected decorator.
 */
private class PersonalDocumentsProxy(
    private val __decorator: ApiDecorator
) : PersonalDocuments {

    // Checks the granular permissions flag, then sends the folder access change as a JSON payload.
    override suspend fun updateFolderAccess(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        accessChange: UpdateFolderAccessIn,
        silent: Boolean
    ): Unit = __decorator.decorateApiCall {
        // The flag check runs first, so when the service lacks GranularPermissions the call fails
        // before any payload is built or sent.
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            "folder".putValue {
                value {
                    if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry)
                }
            }
            "accessChange".putValue {
                value {
                    if (accessChange != null) jsonify_UpdateFolderAccessIn(accessChange, this, __service.registry)
                }
            }
            // Unlike the other fields, silent is a plain Boolean and is written directly without a
            // registry-based serializer.
            put("silent", silent)
        })
        // The service name and method name passed here select the remote endpoint; the final true
        // argument is passed through unchanged to makeCall.
        __service.makeCall("PersonalDocuments", "updateFolderAccess", _payload, true)
    }
}
