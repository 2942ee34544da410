package circlet.platform.client.modifications

/**
 * Whether a queued modification can be sent now: ready, still loading (e.g. its attachments upload), or failed.
 */
enum class ModificationReadiness {
    Ready,
    Loading,
    Failed
}
