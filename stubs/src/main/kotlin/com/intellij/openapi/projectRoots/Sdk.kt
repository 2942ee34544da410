// Stand-in for the IDE platform's Sdk: a JDK with its home folder.
package com.intellij.openapi.projectRoots

interface Sdk {
  val name: String
  val homePath: String
}
