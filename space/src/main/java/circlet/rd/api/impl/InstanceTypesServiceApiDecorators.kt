/*
 * A decorator collection that adds nothing of its own to ApiDecoratorCollection.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object InstanceTypesServiceApiDecorators : ApiDecoratorCollection() {
}
