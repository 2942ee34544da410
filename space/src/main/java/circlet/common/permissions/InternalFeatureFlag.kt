/*
 * Groups feature flags for internal tools and work in progress as nested singleton objects inside
 * an empty holder class. Each object passes a unique code string, a description, a status and an
 * owner to the FeatureFlag constructor, and some also pass a since date built with ffDate. Callers
 * reach a flag by its qualified name, such as InternalFeatureFlag.Stickers. The holder class has
 * no state or methods of its own, so the flags share nothing beyond their common FeatureFlag base.
 */
package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus.INTERNAL
import runtime.featureFlags.FeatureFlagStatus.WIP
import runtime.featureFlags.ffDate

/**
 * Used only as a namespace: the class is never instantiated for its flags, since nested objects do
 * not need an outer instance.
 */
class InternalFeatureFlag {
    /**
     * General switch for internal developer tools, using the same INTERNAL status as most flags
     * here.
     */
    object Internal : FeatureFlag(
        code = "INTERNAL",
        description = "Internal dev tools",
        status = INTERNAL,
        owner = "Space Team",
    )

    object LocationInWorkingHours : FeatureFlag(
        code = "LOCATION_IN_WORKING_HOURS",
        description = "Location in work schedule",
        status = INTERNAL,
        owner = "Mark Ellis"
    )

    object FeatureFlagLocalStatusOverride : FeatureFlag(
        code = "FEATURE_FLAG_LOCAL_STATUS_OVERRIDE",
        description = "Override feature flag local status",
        status = INTERNAL,
        owner = "Peter Gray"
    )

    /**
     * The only flag here with WIP status instead of INTERNAL; its description covers tracking
     * active push clients, self-diagnostics and more settings.
     */
    object PushNotificationTracking : FeatureFlag(
        code = "PUSH_NOTIFICATION_TRACKING",
        description = "Push notifications v2: active clients tracking, self-diagnostics and more settings",
        status = WIP,
        owner = "Sam Rivers",
        since = ffDate(year = 2021, month = 2, day = 15),
        phabId = 7198
    )

    /**
     * Controls whether part-time membership tags are shown in profiles and the team directory.
     */
    object MembershipRatios : FeatureFlag(
        code = "MEMBERSHIP_RATIOS",
        description = "Show partial time membership tags in profile and in team directory",
        status = INTERNAL,
        owner = "Sam Rivers"
    )

    object Stickers : FeatureFlag(
        code = "STICKERS",
        description = "Chat stickers",
        status = INTERNAL,
        owner = "Luke Harper",
        since = ffDate(year = 2019, month = 12, day = 10),
    )

    object Hosting : FeatureFlag(
        code = "HOSTING",
        description = "Hosting support",
        status = INTERNAL,
        owner = "Ben Carter"
    )

    /**
     * Deprecated in favour of specialised INTERNAL flags, but still declared so existing
     * references keep compiling with a warning.
     */
    @Deprecated("Specialized feature flags with [FeatureFlagStatus.INTERNAL] should be used instead of this flag.")
    object InternalHttpApi : FeatureFlag(
        code = "INTERNAL_HTTP_API",
        description = "Internal HTTP API",
        status = INTERNAL,
        owner = "Tom Fisher",
        since = ffDate(year = 2023, month = 9, day = 5)
    )
}
