// Stand-in for the remote-development platform's installed thin client (frontend).
package com.intellij.remoteDev.downloader

import com.intellij.openapi.util.BuildNumber
import java.nio.file.Path

class FrontendInstallation(val installationHome: Path, val buildNumber: BuildNumber?)
