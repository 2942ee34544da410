package platform.common

enum class ActionIds(val id: String) {
    NewAbsence("Global.Absence.New"),
    NewAIChat("Global.AIChat.New"),
    NewBlogPost("Global.BlogPost.New"),
    NewChannel("Global.Channel.New"),
    NewChecklist("Global.Checklist.New"),
    NewCodeReview("Global.CodeReview.New"),
    NewDevEnvironment("Global.DevEnvironment.New"),
    NewDevEnvironmentAnyProject("Global.DevEnvironment.New.AnyProject"),
    NewDocument("Global.Document.New"),
    NewDocumentFile("Global.Document.File.New"),
    NewDocumentFolder("Global.Document.Folder.New"),
    NewExternalIssue("Global.ExternalIssue.New"),
    NewExternalIssueFromCodeBrowser("CodeBrowser.ExternalIssue.New"),
    NewExternalIssueFromMessage("Message.ExternalIssue.New"),
    NewExternalIssueFromTodo("Todo.Item.ExternalIssue.New"),
    NewInvitationRedesigned("Global.InvitationRedesigned.New"),
    NewIssue("Global.Issue.New"),
    NewIssueBoard("Global.Issue.Board.New"),
    NewIssueFromCodeBrowser("CodeBrowser.Issue.New"),
    NewIssueFromMessage("Message.Issue.New"),
    NewIssueFromTodo("Todo.Item.Issue.New"),
    NewLocation("Global.Location.New"),
    NewMeeting("Global.Meetings.New"),
    NewMeetingFromTodo("Todo.Item.Meeting.New"),
    NewMergeRequest("Global.MergeRequest.New"),
    NewMirror("Global.Mirror.New"),
    NewPackageRepository("Global.Packages.New"),
    NewProject("Global.Project.New"),
    NewRepo("Global.Repo.New"),
    NewTeam("Global.Team.New"),

    /**
     * In these ids the verb also comes last, as in the New ids, for example Global.Feedback.Show.
     */
    ShowFeedbackDialog("Global.Feedback.Show"),
    ShowKeyboardShortcuts("Global.Shortcuts.Show"),
    SwitchAppearance("Global.Appearance.Switch"),

    NavigateToExternalIssueTrackers("Global.Applications.ExternalIssueTrackers");
}
