/*
 * SinceEtag carries an etag to sync from and a batch size.
 */
package circlet.platform.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class SyncBatchInfo {
    @HttpApiIdentifier.Var
    class SinceEtag(val etag: String, val batchSize: Int) : SyncBatchInfo()
}
