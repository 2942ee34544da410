package libraries.priratia

/**
 * The value of a logging context key within a coroutine, and the value it had when it was set.
 */
class MdcKeyState(val value: String?, val initialValue: String?)
