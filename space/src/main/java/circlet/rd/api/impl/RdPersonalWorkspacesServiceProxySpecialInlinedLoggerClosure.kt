package circlet.rd.api.impl

// Supplies no explicit logger name
public object RdPersonalWorkspacesServiceProxySpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        // Null here means no explicit logger name is given.
        return null
    }
}
