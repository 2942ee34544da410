// Stand-in for the IDE platform's SSH agent forwarding step: one query of the SSH agent protocol (a length
// and a message) read from a forwarded socket, answered by the local agent through the connector.
@file:JvmName("AgentForwarding")
package com.intellij.ssh.impl.sshj

import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.DataInputStream
import java.io.DataOutputStream

fun forwardOneQuery(agent: Connector, input: DataInputStream, output: DataOutputStream) {
  val length = input.readInt()
  val message = ByteArray(length).also { input.readFully(it) }
  val buffer = Buffer(maxOf(length + 4, 16 * 1024))
  buffer.putInt(length)
  buffer.putByte(message)
  agent.query(buffer)
  val answerLength = buffer.int
  val answer = ByteArray(answerLength).also { buffer.getByte(it) }
  output.writeInt(answerLength)
  output.write(answer)
  output.flush()
}
