/*
 * Names the kinds of content a route can report as fully rendered through a UiReadyReporter.
 */
package runtime.routing

enum class UiReadyKey {
    BranchesList,
    Chat,
    CommitList,
    CompareBranches,
    CreateMergeRequest,
    DiffList,
    FileBrowser,
    FileEditor,
    FileHistory,
    ReviewsList,
    SafeMergesList,
    SafeMergeWizard,
}
