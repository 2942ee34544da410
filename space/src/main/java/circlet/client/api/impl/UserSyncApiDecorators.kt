/*
 * An ApiDecoratorCollection with an empty body. It adds nothing to what the base class provides.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object UserSyncApiDecorators : ApiDecoratorCollection() {

}
