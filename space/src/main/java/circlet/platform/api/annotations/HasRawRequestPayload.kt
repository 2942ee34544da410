package circlet.platform.api.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * The annotated endpoint has a raw HTTP request payload (a stream of bytes).
 *
 * @param allowedMimeTypes a set of MIME types that are allowed to be sent
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class HasRawRequestPayload(
    val allowedMimeTypes: Array<String>
)
