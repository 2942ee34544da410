package circlet.platform.api

/**
 * Names a flux: a call whose results the server pushes for as long as the client follows it.
 */
data class FluxId(val fluxId: String)
