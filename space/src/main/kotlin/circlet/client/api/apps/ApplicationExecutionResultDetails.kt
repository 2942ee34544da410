package circlet.client.api.apps

/**
 * What an application answered to an action: an error, a success, ...
 */
interface ApplicationExecutionResultDetails
