/*
 * Factory that builds the to-do list view model, passing the current-member property itself rather
 * than its value.
 */
package circlet.workspaces

import circlet.todo.TodoListVmImpl

class WorkspaceImplSpecialInlinedLazyVMClosure26x1(
    private val workspace: WorkspaceImpl,
) : () -> (TodoListVmImpl) {
    override fun invoke(): TodoListVmImpl {
        return TodoListVmImpl(workspace.lifetime, workspace.client, workspace.me)
    }
}
