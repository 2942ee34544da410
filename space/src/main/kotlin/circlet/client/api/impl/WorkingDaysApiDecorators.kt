package circlet.client.api.impl

import circlet.client.api.td.WorkingDays
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of WorkingDays.
 */
object WorkingDaysApiDecorators : ApiDecoratorCollection()

/**
 * Each call on the receiver builds a new proxy that shares WorkingDaysApiDecorators.
 */
fun ApiService.workingDays(): WorkingDays = WorkingDaysProxy(this, WorkingDaysApiDecorators)
