package circlet.client.api

import circlet.client.api.ide.IdeStatePart
import circlet.platform.api.serialization.ApiSerializable

/**
 * The repositories an IDE has open, a part of its state.
 */
@ApiSerializable
class OpenRepositoriesIdeStatePart(val openRepositories: List<OpenRepository> = emptyList()) : IdeStatePart

/**
 * A repository open in an IDE: where it is cloned ([localPath]) and the service's repository it is a clone of, if
 * any ([spaceRepository]).
 */
@ApiSerializable
class OpenRepository(val spaceRepository: String?, val localPath: String)
