/*
 * Marks a class with an event subject's code, name and description, which stay readable by
 * reflection at runtime; slackCompatible defaults to false.
 */
package circlet.platform.api.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventSubjectAnnotation(
    val code: String,
    val name: String,
    val description: String,
    val slackCompatible: Boolean = false
)
