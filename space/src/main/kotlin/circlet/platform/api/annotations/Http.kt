package circlet.platform.api.annotations

/**
 * The HTTP verb of an HTTP API method that is no plain REST call, with its path and shown name.
 */
object Http {
    /**
     * All five verbs apply only to functions and take the same optional path, shown name and
     * generated function name.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Get(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Post(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Put(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Patch(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Delete(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
}
