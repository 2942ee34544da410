package circlet.rd.api.impl

/**
 * A function object with no inputs that returns null on every call.
 */
object FleetWorkspaceServiceProxySpecialInlinedLoggerClosure : () -> String? {
  override fun invoke(): String? = null
}
