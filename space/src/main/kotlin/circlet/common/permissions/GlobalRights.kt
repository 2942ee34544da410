package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Global rights that the rights lists and the services name: viewing roles (implied by
 * EditRoles), editing loggers (internal) and adding channels (chats).
 */
object ViewRoles : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Roles.View"),
    name = "View roles",
    group = RightGroup.Positions,
    flags = setOf(RightFlags.Member, RightFlags.App),
    isEnabledForGuests = true,
    availableIn = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), GlobalRight

/**
 * The one right here with defaultCurator set; unlike ViewRoles above, it is neither enabled for
 * guests nor tied to an optional feature.
 */
object EditLoggers : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Loggers.Edit"),
    name = "Manage loggers",
    group = RightGroup.Loggers,
    flags = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true
), GlobalRight

/**
 * Carries the Chats annotation and, alone among these rights, has website set; as a global right
 * it applies to the whole organization, not to one channel.
 */
@Chats
object AddNewChannels : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Chat.AddNewChannels"),
    name = "Create channels",
    group = RightGroup.Chat,
    flags = setOf(RightFlags.Member, RightFlags.App),
    website = true
), GlobalRight

/**
 * Administering the automation jobs of a project: the strongest of the automation execution
 * rights, implying the others.
 */
object AdminAutomationExecution : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Automation.Execution.Admin"),
    name = "Administer automation jobs",
    group = RightGroup.Automation,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(StartAutomationExecution, StopAutomationExecution, ViewAutomationExecution),
    productFeature = ProjectFeature.JOBS,
    optionalFeature = OptionalFeature.AUTOMATION
), ProjectRight
