package circlet.client.api

/**
 * Who organizes a meeting, as an event's preview shows it; its users read no field of it.
 */
class MeetingOrganizer
