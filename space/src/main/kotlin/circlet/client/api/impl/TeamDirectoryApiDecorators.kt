package circlet.client.api.impl

import circlet.client.api.TeamDirectory
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of TeamDirectory.
 */
object TeamDirectoryApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share TeamDirectoryApiDecorators.
 */
fun teamDirectory(api: ApiService): TeamDirectory = TeamDirectoryProxy(api, TeamDirectoryApiDecorators)
