package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.Batch

/**
 * The preview of a merge of two branches: its status, the server's message and a page of the files
 * it touches.
 */
@ApiSerializable
class GitMergeResult(val status: String, val message: String?, val modifiedFiles: Batch<GitMergedFile>)
