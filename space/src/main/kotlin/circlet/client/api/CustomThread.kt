package circlet.client.api

/**
 * The thread that a message's content opens instead of the message's own.
 */
class CustomThread
