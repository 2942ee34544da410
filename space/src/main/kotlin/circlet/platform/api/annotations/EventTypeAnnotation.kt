package circlet.platform.api.annotations

import kotlin.reflect.KClass

/**
 * Names an event type: its code and shown name, the payload its webhooks get, the rights needed to follow it and its
 * subject; [sortOrder] orders the types of one subject.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventTypeAnnotation(
    val code: String,
    val name: String,
    val webhook: KClass<*>,
    val rights: Array<KClass<*>>,
    val description: String = "",
    val subject: KClass<*>,
    val sortOrder: Int = 0
)
