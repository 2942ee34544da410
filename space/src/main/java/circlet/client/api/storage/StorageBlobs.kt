/*
 * Declares a hidden, deprecated HTTP API on the storage/blobs resource. Its single suspend call is
 * exposed as a create-style REST endpoint and looks up a blob identifier from a checksum algorithm
 * and value, returning a nullable string.
 */
package circlet.client.api.storage

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "storage/blobs")
public interface StorageBlobs : Api {
    @DefaultParameterValues
    @HttpApiDeprecated("Internal endpoint", since = "18-02-2023", hidden = true)
    @Rest.Create(path = "", displayName = "Gets a blob identifier by content's checksum")
    public suspend fun getBlobByChecksum(algorithm: String, value: String): String?
}
