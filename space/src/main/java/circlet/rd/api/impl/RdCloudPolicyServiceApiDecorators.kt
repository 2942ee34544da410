/*
 * An ApiDecoratorCollection with no members of its own, used as the proxy's default decorator.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RdCloudPolicyServiceApiDecorators : ApiDecoratorCollection() {
}
