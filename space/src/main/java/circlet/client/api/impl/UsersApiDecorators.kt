/*
 * Decorator collection, adding no members, that ApiService.users() hands to each proxy.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object UsersApiDecorators : ApiDecoratorCollection()
