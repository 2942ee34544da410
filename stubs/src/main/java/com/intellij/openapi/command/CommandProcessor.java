// Stand-in for the IDE platform's CommandProcessor: runs commands (an undoable unit of edits); there is no undo here,
// so a command is its runnable, run in place.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();
  private int myDepth;

  public static CommandProcessor getInstance() { return INSTANCE; }

  public boolean isCommandInProgress() { return myDepth > 0; }

  public void executeCommand(Runnable runnable, String name, Object groupId) {
    myDepth++;
    try {
      runnable.run();
    }
    finally {
      myDepth--;
    }
  }

  public void runUndoTransparentAction(Runnable action) { action.run(); }
}
