package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.rd.api.RdPersonalWorkspacesService
import circlet.rd.api.spaceport.RdInstanceTypesService

/**
 * The decorators of the calls of the services that the dev environment list makes: the user's environments and the
 * instance types.
 */
object RdPersonalWorkspacesServiceApiDecorators : ApiDecoratorCollection()

/**
 * These are single shared objects, so every proxy the factories below make shares the same
 * decorators.
 */
object RdInstanceTypesServiceApiDecorators : ApiDecoratorCollection()

fun ApiService.rdPersonalWorkspacesService(): RdPersonalWorkspacesService =
  RdPersonalWorkspacesServiceProxy(this, RdPersonalWorkspacesServiceApiDecorators)

fun ApiService.rdInstanceTypesService(): RdInstanceTypesService = RdInstanceTypesServiceProxy(this, RdInstanceTypesServiceApiDecorators)
