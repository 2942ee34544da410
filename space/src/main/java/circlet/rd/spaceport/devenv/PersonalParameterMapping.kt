/*
 * Maps a user parameter to one of two targets, an environment variable by name or a file by path,
 * with a required flag, an optional description and a mutable, nullable chosen parameter id.
 */
package circlet.rd.spaceport.devenv

import runtime.reactive.MutableProperty

/**
 * Sealed, so a `when` over a mapping only has to cover the two subclasses below.
 */
sealed class PersonalParameterMapping {
    abstract val required: Boolean
    abstract val description: String?
    abstract val userParameterId: MutableProperty<String?>

    data class EnvVarPersonalParameterMapping(
        override val required: Boolean,
        val name: String,
        override val description: String?,
        override val userParameterId: MutableProperty<String?>
    ) : PersonalParameterMapping()

    data class FilePersonalParameterMapping(
        override val required: Boolean,
        val path: String,
        override val description: String?,
        override val userParameterId: MutableProperty<String?>
    ) : PersonalParameterMapping()
}
