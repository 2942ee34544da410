package circlet.client.api

/**
 * How far a member is through a tutorial.
 */
enum class TutorialState
