package circlet.common.extensions

/**
 * Nested menus extend a parent's dotted path; for example, globalCreateMenuTopSection adds ".Top"
 * to globalCreateMenu. Because each value is const, callers inline it at compile time, so a
 * changed string reaches other modules only after they are recompiled.
 */
object MenuIds {
    const val globalCreateMenu = "Global.Create"
    const val globalCreateMenuTopSection = "Global.Create.Top"
    const val globalNavigationBar = "Global.NavigationBar"

    /**
     * Every administration id shares the "Sidebar.Administration." prefix.
     */
    const val administrationAccess = "Sidebar.Administration.Access"
    const val administrationCustomization = "Sidebar.Administration.Customization"
    const val administrationDebug = "Sidebar.Administration.Debug"
    const val administrationExtensions = "Sidebar.Administration.Extensions"
    const val administrationIntegrations = "Sidebar.Administration.Integrations"
    const val administrationOrganization = "Sidebar.Administration.Organization"
    const val administrationDevEnvs = "Sidebar.Administration.DevEnvs"
    const val administrationInfra = "Sidebar.Administration.Infra"

    const val profileSidebarNavigationMy = "Sidebar.Profile.NavigationMy"
    const val profileSidebarNavigationOtherUser = "Sidebar.Profile.NavigationOtherUser"

    /**
     * The constant is named Extra, but its string says Extensions; only the string value is seen
     * at runtime.
     */
    const val profileSidebarExtra = "Sidebar.Profile.Extensions"
    const val profileSidebarExtraMy = "Sidebar.Profile.ExtensionsMy"

    /**
     * The My and OtherUser variants are separate literal strings, not built from the base
     * constant.
     */
    const val profileSidebarConfiguration = "Sidebar.Profile.Configuration"
    const val profileSidebarConfigurationMy = "Sidebar.Profile.ConfigurationMy"
    const val profileSidebarConfigurationOtherUser = "Sidebar.Profile.ConfigurationOtherUser"

    const val locationSidebar = "Sidebar.Location"

    const val internalApplications = "Internal.Applications"
    const val internalSamples = "Internal.Samples"
    const val internalSettings = "Internal.Settings"
    const val internalTools = "Internal.Tools"

    const val uiSandboxGettingStarted = "Ui.Sandbox.GettingStarted"
    const val uiSandboxBasics = "Ui.Sandbox.Basics"
    const val uiSandboxConcepts = "Ui.Sandbox.Concepts"
    const val uiSandboxComponents = "Ui.Sandbox.Components"
    const val uiSandboxSubsystems = "Ui.Sandbox.Subsystems"
    const val uiSandboxUtilities = "Ui.Sandbox.Utilities"
    const val uiSandboxPlugins = "Ui.Sandbox.Plugins"

    const val channelMessage = "Channel.Message"

    const val todoItem = "Todo.Item"

    /**
     * These ids, unlike the ones above, have no dotted namespace.
     */
    const val documentDetails = "DocumentDetails"
    const val documentFolderDetails = "DocumentFolderDetails"
    const val documentFolderInList = "DocumentFolderInList"
    const val documentInList = "DocumentInList"

    const val blogEventPreview = "BlogEventPreview"
    const val meetingPreview = "MeetingPreview"
}
