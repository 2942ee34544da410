package circlet.rd.api.spaceport

/**
 * Represents mapping of [RdPersonalParameter]
 */
sealed class RdPersonalParameterMapping {
    /**
     * Shared by both mappings so callers can match a mapping to its parameter without knowing
     * whether it becomes an env var or a file.
     */
    abstract val parameterId: String

    /**
     * Represents [RdPersonalParameter] that should be passed into environment as an env var named [envName]
     */
    data class EnvVarParameter(
        val envName: String,
        override val parameterId: String
    ) : RdPersonalParameterMapping()

    /**
     * Represents [RdPersonalParameter] that should be passed into environment as a file by [mntPath]
     */
    data class FileParameter(
        val mntPath: String,
        override val parameterId: String
    ) : RdPersonalParameterMapping()
}
