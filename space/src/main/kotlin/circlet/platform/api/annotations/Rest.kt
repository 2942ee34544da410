package circlet.platform.api.annotations

/**
 * The REST kind of an HTTP API method, with its path below the resource and its shown name.
 */
object Rest {
    /**
     * Each REST kind applies only to functions and takes the same optional path, shown name and
     * generated function name as the Http verbs.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Create(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Query(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Get(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Update(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")

    @Target(AnnotationTarget.FUNCTION)
    annotation class Delete(val path: String = "", val displayName: String = "", val generatedFunctionName: String = "")
}
