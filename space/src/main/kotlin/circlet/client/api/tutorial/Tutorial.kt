package circlet.client.api.tutorial

/**
 * A tutorial a member can go through; its [id] is its name.
 */
enum class Tutorial {
    ;

    /**
     * Renaming a constant changes its id, since the id is the name.
     */
    val id: String get() = name
}
