package circlet.client.api

/**
 * The container (a profile's or a project's documents) that a documents' call looks in.
 */
interface DocumentContainerInfoIn
