// Stand-in for the IDE platform's ProcessAdapter: a process listener that overrides what it needs.
package com.intellij.execution.process

abstract class ProcessAdapter : ProcessListener
