package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UnnecessaryVariable", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantBackticks", "LocalVariableName")
internal class DocumentsProxy(
    private val `__decorator`: ApiDecorator
) : Documents {

    override suspend fun removeFolderCover(folderTid: String): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them;
            // each call builds a fresh tree, so no state is shared between calls.
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderTid", folderTid)
            val _payload: JsonObject = JsonObjectWrapper(_result)
            // The trailing true is passed unchanged to makeCall for every method of this class.
            `__service`.makeCall("Documents", "removeFolderCover", _payload, true)
        }
    }

    override suspend fun removeFolderEditor(folderId: String, editorId: String, silent: Boolean?): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderId", folderId)
            _jctx.put("editorId", editorId)
            // A null silent flag leaves the key out of the payload, so the request differs from
            // one sending an explicit false.
            if (silent != null) {
                _jctx.put("silent", silent)
            }
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "removeFolderEditor", _payload, true)
        }
    }

    override suspend fun removeFolderEditorsTeam2(folderId: String, teamId: String, silent: Boolean?): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderId", folderId)
            _jctx.put("teamId", teamId)
            // As with removeFolderEditor, silent is only sent when non-null.
            if (silent != null) {
                _jctx.put("silent", silent)
            }
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "removeFolderEditorsTeam2", _payload, true)
        }
    }

    override suspend fun renameFolder2(folderId: String, name: String): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderId", folderId)
            // The name is sent as given, with no trimming or empty check on this side.
            _jctx.put("name", name)
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "renameFolder2", _payload, true)
        }
    }
}
