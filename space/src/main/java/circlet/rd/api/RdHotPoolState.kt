package circlet.rd.api

/**
 * Every state except Disabled describes a configured devenv; Unexpected covers any state not
 * listed here.
 */
enum class RdHotPoolState {
    // HotPool is disabled entirely
    Disabled,

    // DevEnv is configured and awaits for Up scheduling
    Ready,

    // DevEnv is resumed from Stopped state, hotpool expects it to be starting again via Up
    ReadyFromStopped,

    // DevEnv is in Initializing state
    Initializing,

    // DevEnv is configured but does not match any hotpool schedule pattern
    ScheduleUnmatched,

    // DevEnv has an active warmup, but its devfile is not up to date (pending source changes)
    WarmupUnmatched,

    // DevEnv is configured but does not match any filtered branch pattern
    BranchUnmatched,

    // DevEnv is in some other states
    Unexpected,
}
