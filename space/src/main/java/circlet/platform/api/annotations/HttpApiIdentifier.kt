package circlet.platform.api.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Used by HttpApi engine to determine API nature.
 */

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiIdentifier {
    /**
     * Determines interface as mapped to const set of HTTP endpoints with given prefix.
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Const(val value: String)

    /**
     * Determines interface as mapped to var set of HTTP endpoints with given prefix.
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Var(val prefixRequired: Boolean = true)
}
