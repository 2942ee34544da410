package circlet.client.api.impl

import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of RepositoryService.
 */
object RepositoryServiceApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share RepositoryServiceApiDecorators.
 */
fun repositoryService(api: ApiService): RepositoryService = RepositoryServiceProxy(api, RepositoryServiceApiDecorators)
