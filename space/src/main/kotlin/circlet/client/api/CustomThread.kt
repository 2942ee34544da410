package circlet.client.api

/**
 * The thread a message's content opens instead of its own.
 */
class CustomThread
