/*
 * Declares a decorator collection object with no members of its own.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object K8sComputeConnectionsServiceApiDecorators : ApiDecoratorCollection()
