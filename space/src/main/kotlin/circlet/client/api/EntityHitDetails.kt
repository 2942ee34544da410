package circlet.client.api

/**
 * The details of a full-text search hit, of one kind each.
 */
interface EntityHitDetails
