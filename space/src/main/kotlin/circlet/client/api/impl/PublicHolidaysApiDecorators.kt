package circlet.client.api.impl

import circlet.client.api.PublicHolidays
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of PublicHolidays.
 */
object PublicHolidaysApiDecorators : ApiDecoratorCollection()

fun ApiService.publicHolidays(): PublicHolidays = PublicHolidaysProxy(this, PublicHolidaysApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps their JVM
 * signatures apart.
 */
@JvmName("publicHolidaysOf")
fun publicHolidays(api: ApiService): PublicHolidays = api.publicHolidays()
