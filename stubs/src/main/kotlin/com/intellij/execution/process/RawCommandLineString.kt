// Stand-in for the IDE platform's RawCommandLineString: a command line handed to the process launcher as one
// string, not re-quoted.
package com.intellij.execution.process

class RawCommandLineString(val commandLine: String)
