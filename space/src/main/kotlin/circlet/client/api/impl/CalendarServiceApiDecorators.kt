package circlet.client.api.impl

import circlet.client.api.CalendarService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of CalendarService.
 */
object CalendarServiceApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares CalendarServiceApiDecorators.
 */
fun calendarService(api: ApiService): CalendarService = CalendarServiceProxy(api, CalendarServiceApiDecorators)
