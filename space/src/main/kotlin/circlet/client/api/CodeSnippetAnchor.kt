package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The anchor of a code snippet in a repository.
 */
@ApiSerializable
class CodeSnippetAnchor
