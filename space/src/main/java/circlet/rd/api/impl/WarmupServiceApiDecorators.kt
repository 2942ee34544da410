/*
 * Declares one decorator collection object that adds no members of its own.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object WarmupServiceApiDecorators : ApiDecoratorCollection() {

}
