package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The documents' service, here with the API flags that its calls and the personal documents' calls
 * check.
 */
interface Documents : Api {
    object Flags : ApiFlags("documents") {
        object DeleteDocumentsForever : ApiFlag(1, Flags, null)
        object SearchFolderItems : ApiFlag(2, Flags, null)
        object SearchIncludeBody : ApiFlag(3, Flags, null)
        object SearchFoldersOnly : ApiFlag(4, Flags, null)
    }
}
