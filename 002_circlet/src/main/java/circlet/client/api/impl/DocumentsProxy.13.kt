package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.Documents
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Keeps both the raw and the decorated service; only the decorated one is exposed through the
 * interface.
 */
private class DocumentsProxy(
    val __service: ApiService,
    __service_decorated: ApiService,
    private val __decorator: ApiDecorator
) : Documents {
    override val __service_decorated: ApiService = __service_decorated

    public final override suspend fun updateEditorsAndTeams(
        documentId: String,
        addEditorIds: List<String>?,
        addTeamIds: List<String>?,
        removeEditorIds: List<String>?,
        removeTeamIds: List<String>?,
        silent: Boolean?
    ): Unit = __decorator.decorateApiCall {
        // Each nullable list is written only when non-null, so null leaves that key out of the
        // request while an empty list still sends an empty array; the two are not interchangeable.
        val callData: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("documentId", documentId)
            if (addEditorIds != null) {
                putArray("addEditorIds") { addEditorIds.forEach { push(it) } }
            }

            if (addTeamIds != null) {
                putArray("addTeamIds") { addTeamIds.forEach { push(it) } }
            }

            if (removeEditorIds != null) {
                putArray("removeEditorIds") { removeEditorIds.forEach { push(it) } }
            }

            if (removeTeamIds != null) {
                putArray("removeTeamIds") { removeTeamIds.forEach { push(it) } }
            }

            // Omitted when null rather than sent as false, so the default applies on the receiving
            // side.
            if (silent != null) {
                put("silent", silent)
            }
        })
        // Calls go through the undecorated __service; decoration comes from wrapping the body in
        // decorateApiCall, not from the service instance.
        __service.makeCall("Documents", "updateEditorsAndTeams", callData, true)
    }

    public final override suspend fun updateFolderAccess(
        folderTid: String,
        accessChange: UpdateFolderAccessIn,
        silent: Boolean
    ): Unit = __decorator.decorateApiCall {
        // Fails unless the granular permissions flag is enabled for this service
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        // accessChange is nested as a JSON object through the service registry, unlike the plain
        // string lists above.
        val callData: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("folderTid", folderTid)
            putValue("accessChange") {
                value {
                    jsonify_UpdateFolderAccessIn(accessChange, this, __service.registry)
                }
            }
            // silent is non-null here, so it is always sent, even when false.
            put("silent", silent)
        })
        __service.makeCall("Documents", "updateFolderAccess", callData, true)
    }

    public final override suspend fun userLeft2(id: String): Unit = __decorator.decorateApiCall {
        val callData: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        __service.makeCall("Documents", "userLeft2", callData, true)
    }

}
