package circlet.rd.spaceport.devenv

/**
 * The texts a client gives the dev-environment creation form: the branch placeholders.
 */
interface CreateDevConfBasedDevEnvMessages {
    /**
     * Text for a given branch; defaultBranch covers the case of none.
     */
    fun branch(branch: String): String

    fun defaultBranch(): String
}
