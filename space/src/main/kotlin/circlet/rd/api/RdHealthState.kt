package circlet.rd.api

/**
 * The health of a dev environment.
 */
enum class RdHealthState {
    /**
     * Unknown is neither healthy nor unhealthy, so treat it as a third case.
     */
    Unknown,
    Healthy,
    Unhealthy
}
