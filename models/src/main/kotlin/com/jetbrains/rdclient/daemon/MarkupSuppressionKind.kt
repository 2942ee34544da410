package com.jetbrains.rdclient.daemon

/**
 * How far markup updates are held back: not at all, only deletions, or everything (which holds back deletions too).
 */
enum class MarkupSuppressionKind {
  /**
   * Listed from least to most held back; FULL also holds back what DELETION does.
   */
  NONE,
  DELETION,
  FULL,
}
