package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The API flags that the documents' services share.
 */
object DocumentApiCommonFlags : ApiFlags("document_api_common") {
    /**
     * Flag number 1 within the document_api_common set.
     */
    object GranularPermissions : ApiFlag(1, DocumentApiCommonFlags, null)
}
