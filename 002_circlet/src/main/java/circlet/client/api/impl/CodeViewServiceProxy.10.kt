package circlet.client.api.impl

import circlet.client.api.Annotation
import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON payload from its arguments and sends it through the decorator-wrapped
 * service under the "CodeViewService" name; the method name string must match the remote
 * operation.
 */
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {

    override suspend fun getDefaultBranch(project: ProjectKey, repository: String) = __decorator.decorateApiCall {
      val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        // the project key is written as a nested object
        "project".putValue {
          value {
            // The null check is kept although the parameter type is non-null, so the nested
            // project value is only written when a key is present.
            if (project != null) jsonify_ProjectKey(project, this, __service.registry)
          }
        }
        put("repository", repository)
      })

      // makeCall with isOptionalResult lets the default branch come back as null.
      __service.makeCall("CodeViewService", "getDefaultBranch", _payload, isOptionalResult = true,
                         resultHandler = CodeViewServiceProxyGetDefaultBranchResultClosure1x1())
    }

    override suspend fun getDefaultHead(project: ProjectKey, repository: String) = __decorator.decorateApiCall {
      val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        // the project key is written as a nested object
        "project".putValue {
          value {
            if (project != null) jsonify_ProjectKey(project, this, __service.registry)
          }
        }
        put("repository", repository)
      })

      // Unlike getDefaultBranch, this uses makeCallNotNull, so the result type is non-null even
      // though isOptionalResult is set.
      __service.makeCallNotNull("CodeViewService", "getDefaultHead", _payload, isOptionalResult = true,
                                resultHandler = CodeViewServiceProxyGetDefaultHeadResultClosure1x1())
    }

    override suspend fun getFileAnnotation(project: ProjectKey, repository: String, commit: String, path: String) = __decorator.decorateApiCall {
      val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
        // the project key is written as a nested object
        "project".putValue {
          value {
            if (project != null) jsonify_ProjectKey(project, this, __service.registry)
          }
        }
        // Field names here must match what the remote side reads.
        put("repository", repository)
        put("commit", commit)
        put("path", path)
      })

      __service.makeCallNotNull("CodeViewService", "getFileAnnotation", _payload, isOptionalResult = true,
                                resultHandler = CodeViewServiceProxyGetFileAnnotationResultClosure1x1())
    }

}
