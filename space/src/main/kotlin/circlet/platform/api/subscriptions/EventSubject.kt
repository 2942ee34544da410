package circlet.platform.api.subscriptions

/**
 * What events are about (projects, teams, documents, ...), by its code; its annotation names it.
 */
abstract class EventSubject(val code: String)
