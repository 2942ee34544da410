/*
 * Decorator collection that repositoryConnectionsService() gives each proxy it creates; it
 * declares no members.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RepositoryConnectionsServiceApiDecorators : ApiDecoratorCollection() {
}
