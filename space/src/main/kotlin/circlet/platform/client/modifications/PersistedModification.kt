package circlet.platform.client.modifications

/**
 * A modification as a modifications list keeps it: the [entry] and whether its sending failed.
 */
data class PersistedModification<out Mod>(val entry: Mod, val failed: Boolean)
