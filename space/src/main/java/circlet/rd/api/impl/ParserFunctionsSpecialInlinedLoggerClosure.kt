/*
 * A no-argument function object whose invoke always returns null, typed as String?.
 */
package circlet.rd.api.impl

object ParserFunctionsSpecialInlinedLoggerClosure : Function0<String?> {
    override operator fun invoke() = null
}
