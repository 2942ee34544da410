/*
 * Lists the features tied to a pricing tier as enum entries. Each entry pairs a numeric index, a
 * display description and the Tier it belongs to, plus an obsolete flag that defaults to false.
 * Declaration order does not follow the index values, so ordinal and index differ:
 * GoogleCalendarIntegrationForPersonalCalendars has ordinal 0 but index 2. The @Deprecated
 * annotation and the obsolete flag are set independently. CustomCardView is obsolete without being
 * deprecated, while PrivateMeetings is deprecated with obsolete left false.
 */
package circlet.client.api

/**
 * index is stored apart from ordinal, so reordering or inserting entries changes ordinal but
 * leaves each index as written.
 */
enum class TierFeature(val index: Int, val description: String, val tier: Tier, val obsolete: Boolean = false) {
    GoogleCalendarIntegrationForPersonalCalendars(2, "Google Calendar integration for personal calendars", Tier.Team),
    PurchaseAdditionalCICredits(5, "Purchase additional computation credits", Tier.Team),
    CommitStatusFromExternalBuild(6,"Commit status from external build servers", Tier.Team),
    PackageRepositoryMirroring(14, "Package repository mirroring", Tier.Team),
    ChangePermissionsOfPredefinedRoles(20, "Change permissions of predefined roles", Tier.Team),
    JbaAuthModule(28, "JetBrains Account authentication module", Tier.Team),
    /**
     * Deprecation only raises compiler warnings where the entry is referenced. The entry is still
     * a real enum value, so valueOf and entries keep returning it.
     */
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    PrivateMeetings(34, "Private meetings", Tier.Team),
    ExternalMeetingParticipants(35, "External participants", Tier.Team),
    ProtectedBranches(8, "Protected branches", Tier.Team),
    TimeTracking(42, "Time tracking", Tier.Team),
    CustomCardView(44, "Custom card view on the board", Tier.Team, obsolete = true),
    AutomationDockerRegistryConnections(46, "Private Docker registry connections for Automation", Tier.Team),
    Office365CalendarIntegration(3, "Office 365 calendar integration", Tier.Organization),
    PushRestrictions(7, "Push restrictions", Tier.Organization),
    QualityGates(9, "Quality gates", Tier.Organization),
    SafeMerge(43, "Safe merge", Tier.Organization),
    GitSubtree(47, "Git Subtree", Tier.Organization),
    GitMaintenance(45, "Maintenance of Git repositories", Tier.Organization),
    PublicPackageRepositories(13, "Public package repository", Tier.Organization),
    PrivateEntities(18, "Private projects, repositories, etc.", Tier.Organization),
    PackageRepositoryRetention(37, "Package repository retention policies", Tier.Organization),
    Collaborators(52, "External collaborators", Tier.Team),
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    PrivateCustomFields(27, "Private custom fields", Tier.Organization),
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    CustomFields(16, "Custom fields", Tier.Organization),
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    ComposableProjectParts(19, "Attach repos, books, boards and other entities to other projects", Tier.Organization),
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    CustomAbsenceTypes(12, "Custom absence types", Tier.Organization),
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    RoomBooking(33, "Room booking", Tier.Organization),
    @Deprecated(message = "Not in use anymore due to Space shrinking CRL-T-30236")
    AbsenceApprovals(11, "Absence approvals", Tier.Organization),
    @Deprecated(message = "The worker-project relation logic was transferred to AutomationComputePools")
    ProjectExternalAutomationWorkers(38, "Project-scoped automation workers", Tier.Organization),
    PackagesPublishing(39, "Packages publishing to remote repositories", Tier.Organization),
    ChannelSubscriptions(40, "Channel subscriptions", Tier.Organization),
    @Deprecated(message = "Use CustomPermissionRoles instead")
    CustomProjectRoles(21, "Custom project roles", Tier.Organization, true),
    @Deprecated(message = "Use CustomPermissionRoles instead")
    CustomGlobalRoles(22, "Custom global roles", Tier.Organization, true),
    CrossRepositoryCodeReviews(36, "Cross-repository code reviews", Tier.Organization),
    AutoUpdateIssueStatusOnMergeRequestMerge(37, "Auto update issue status on linked merge request merge", Tier.Organization),
    @Deprecated(message = "The feature is dropped")
    AutomationComputePools(41, "Automation compute pools", Tier.Organization, obsolete = true),
    CodeOwnerReviewers(46, "Reviewers with code ownership", Tier.Organization),
    CodeNavigation(48, "Code navigation", Tier.Organization),
    LightGuest(51, "Guest users", Tier.Organization);
}
