package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What merging two branches gave (or would give): its status, the server's message and the source
 * branch's commit that was merged.
 */
@ApiSerializable
class GitMergeBranchResult(val status: String, val message: String?, val actualSourceBranchHash: String?)
