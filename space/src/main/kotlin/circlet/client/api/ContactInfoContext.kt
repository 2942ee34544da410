package circlet.client.api

/**
 * What a channel's contact needs to name itself.
 */
class ContactInfoContext
