/*
 * Declares no decorators beyond what the ApiDecoratorCollection base provides.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RdPersonalParametersServiceApiDecorators : ApiDecoratorCollection() {

}
