// Stand-in for the IDE platform's ShortenCommandLine: how a long Java command line is shortened.
package com.intellij.execution;

public enum ShortenCommandLine {
  NONE, MANIFEST, CLASSPATH_FILE, ARGS_FILE
}
