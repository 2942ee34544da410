/*
 * Declares a shared ApiDecoratorCollection singleton that adds no members of its own.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ComputeConnectionsServiceApiDecorators : ApiDecoratorCollection()
