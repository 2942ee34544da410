package circlet.client.api

/**
 * The identifier of the project by its id, as the project calls take it.
 */
fun PR_Project.getIdentifier(): ProjectIdentifier.Id = identifier
