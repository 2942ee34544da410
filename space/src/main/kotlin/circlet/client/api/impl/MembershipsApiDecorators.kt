package circlet.client.api.impl

import circlet.client.api.td.Memberships
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Memberships.
 */
object MembershipsApiDecorators : ApiDecoratorCollection()

/**
 * Every proxy made here shares the single MembershipsApiDecorators collection.
 */
fun memberships(api: ApiService): Memberships = MembershipsProxy(api, MembershipsApiDecorators)
