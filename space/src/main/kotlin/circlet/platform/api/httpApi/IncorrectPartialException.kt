package circlet.platform.api.httpApi

/**
 * A partial response's field list that cannot be read (e.g. its parentheses do not match).
 */
class IncorrectPartialException(message: String? = null) : IllegalArgumentException(message)
