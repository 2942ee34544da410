// Stand-in for the IDE platform's CommandProcessor: runs commands (an undoable unit of edits); there is no undo here,
// so a command is its runnable, run in place.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();
  private int myDepth;
  private String myCurrentCommandName;
  private Object myCurrentCommandGroupId;
  private boolean myUndoTransparentAction;

  public static CommandProcessor getInstance() { return INSTANCE; }

  public boolean isCommandInProgress() { return myDepth > 0; }

  public String getCurrentCommandName() { return myCurrentCommandName; }

  public Object getCurrentCommandGroupId() { return myCurrentCommandGroupId; }

  public boolean isUndoTransparentActionInProgress() { return myUndoTransparentAction; }

  public void executeCommand(Runnable runnable, String name, Object groupId) {
    String outerName = myCurrentCommandName;
    Object outerGroupId = myCurrentCommandGroupId;
    myDepth++;
    myCurrentCommandName = name;
    myCurrentCommandGroupId = groupId;
    try {
      runnable.run();
    }
    finally {
      myDepth--;
      myCurrentCommandName = outerName;
      myCurrentCommandGroupId = outerGroupId;
    }
  }

  public void executeCommand(com.intellij.openapi.project.Project project, Runnable runnable, String name, Object groupId) {
    executeCommand(runnable, name, groupId);
  }

  public void runUndoTransparentAction(Runnable action) {
    boolean outer = myUndoTransparentAction;
    myUndoTransparentAction = true;
    try {
      action.run();
    }
    finally {
      myUndoTransparentAction = outer;
    }
  }
}
