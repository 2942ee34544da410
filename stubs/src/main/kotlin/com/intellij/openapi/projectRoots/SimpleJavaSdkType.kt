// Stand-in for the IDE platform's SimpleJavaSdkType: makes a JDK from its home folder.
package com.intellij.openapi.projectRoots

class SimpleJavaSdkType {
  fun createJdk(jdkName: String, home: String): Sdk = object : Sdk {
    override val name: String = jdkName
    override val homePath: String = home
  }
}
