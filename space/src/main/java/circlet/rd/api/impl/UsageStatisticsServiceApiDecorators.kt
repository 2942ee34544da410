/*
 * Decorator collection object that declares no members of its own.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object UsageStatisticsServiceApiDecorators : ApiDecoratorCollection() {
}
