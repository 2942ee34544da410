package circlet.rd.sidecar.api

// Marker for entrypoint timeline messages
interface EntrypointTimelineMessage
