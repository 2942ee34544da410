package circlet.client.api.tutorial

/**
 * A tutorial a member can go through.
 */
enum class Tutorial
