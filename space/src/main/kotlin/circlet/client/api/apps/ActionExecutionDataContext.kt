package circlet.client.api.apps

/**
 * Where an application's action is run from (a message, an unfurl, ...), sent with the action so the
 * application knows its data.
 */
interface ActionExecutionDataContext
