package circlet.client.api

/**
 * The details of an item that go-to-everything found, of one kind each.
 */
interface GoToEverythingItemDetails
