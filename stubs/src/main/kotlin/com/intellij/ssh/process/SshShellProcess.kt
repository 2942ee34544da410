// Stand-in for the IDE platform's SshShellProcess: a remote login shell seen as a java.lang.Process.
package com.intellij.ssh.process

import com.intellij.ssh.channels.ShellChannel
import net.schmizz.sshj.connection.channel.direct.SessionChannel

class SshShellProcess(channel: ShellChannel) : SshProcess<ShellChannel>(channel, channel.connection, channel.shell as SessionChannel)
