package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitFile
import circlet.client.api.ListFilesOptions
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy for CodeViewService that makes the file listing calls through the API decorator.
// The other members of the class are in other parts.
// Members used here but declared elsewhere:
//   val __service: ApiService
internal class CodeViewServiceProxy(
    private val __decorator: ApiDecorator
) : CodeViewService {
    override suspend fun listFiles(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String?,
        file: String?,
        options: List<ListFilesOptions>,
        limit: Int?
    ): List<GitFile> {
        // Everything inside the decorator runs as one decorated call, so the payload building and
        // the remote call share its handling.
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                // Null optional arguments are left out of the payload rather than sent as null, so
                // the server sees them as absent.
                commit?.let { put("commit", it) }
                path?.let { put("path", it) }
                file?.let { put("file", it) }
                "options".putArray {
                    options.forEach {
                        pushValue {
                            jsonify_ListFilesOptions(it, this, __service.registry)
                        }
                    }
                }
                limit?.let { put("limit", it) }
            })
            // makeCallNotNull expects a result; the parser turns the response into the
            // List<GitFile> that is returned.
            __service.makeCallNotNull(
                "CodeViewService",
                "listFiles",
                _payload,
                true,
                parser = CodeViewServiceProxyListFilesResultClosure1x1()
            )
        }
    }

    override suspend fun listFilesInDirectory(
        project: ProjectIdentifier,
        repository: String,
        commit: String,
        path: String
    ): List<GitFile> {
        return __decorator.decorateApiCall {
            // the call is only allowed when the flag is enabled
            check(CodeViewService.Flags.ListFilesInDirectory, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository", repository)
                // Here commit and path are required, so they are always put, unlike the nullable
                // commit and path of listFiles.
                put("commit", commit)
                put("path", path)
            })
            __service.makeCallNotNull(
                "CodeViewService",
                "listFilesInDirectory",
                _payload,
                true,
                parser = CodeViewServiceProxyListFilesInDirectoryResultClosure1x1()
            )
        }
    }

}
