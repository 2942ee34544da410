package circlet.platform.api.annotations

/**
 * Default values of an API method's parameters, as the HTTP API shows them.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class DefaultParameterValues(vararg val params: Param) {
    /**
     * The parameter is matched by name; its default is given as text.
     */
    annotation class Param(val name: String, val defaultValue: String)
}
