package circlet.rd.api.spaceport

/**
 * The id of a personal parameter.
 */
typealias RdParameterId = String
