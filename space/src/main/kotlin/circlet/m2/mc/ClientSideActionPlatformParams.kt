package circlet.m2.mc

/**
 * What the platform gives a client-side action's handler when the action runs (e.g. the channel and
 * message of the pressed button).
 */
interface ClientSideActionPlatformParams
