/*
 * Tests the generated protocol models: round trips for structs, enums and abstract models, a check
 * that IdeRoot registers every marshaller in the build, and bound models and extensions carrying
 * properties, signals and calls between two protocols. roundTrip writes into one buffer, reads
 * from a second buffer over the same bytes, and checks that reading consumed exactly what was
 * written. protocols joins a client and a server Protocol over a DirectWire pair with synchronous
 * schedulers. The assertions made right after each set or fire rely on delivery having already
 * happened.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.loggers.JvmThrowableLogEntry
import com.jetbrains.ide.model.loggers.LogEntryBase
import com.jetbrains.ide.model.loggers.LogEntryBase_Unknown
import com.jetbrains.ide.model.loggers.LogEntryType
import com.jetbrains.ide.model.loggers.RdAttachment
import com.jetbrains.ide.model.loggers.RdStackTraceElement
import com.jetbrains.ide.model.loggers.RdThrowable
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.UnsafeBuffer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rider.model.InspectionSeverityGroupModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files
import java.nio.file.Paths

class ProtocolModelsTest {
  /**
   * The cause and the stack frame hold null fields, so this value exercises nullable struct and
   * list encoding at two levels.
   */
  private val throwable = RdThrowable("disk full", null, "java.io.IOException",
                                      listOf(RdStackTraceElement(null, "app", null, "Writer", "flush", "Writer.kt", 42)),
                                      RdThrowable(null, null, "java.lang.Error", emptyList(), null))
  private val entry = JvmThrowableLogEntry(throwable, listOf(RdAttachment("log.txt", "log", byteArrayOf(1, 2))), "Could not save", LogEntryType.ERROR)

  private fun <T> roundTrip(ctx: SerializationCtx, write: (UnsafeBuffer) -> Unit, read: (UnsafeBuffer) -> T): T {
    val buffer = UnsafeBuffer()
    write(buffer)
    // The read starts at position zero of the written array; comparing positions afterwards
    // catches a reader that stops short or runs past the data.
    val input = UnsafeBuffer(buffer.getArray())
    return read(input).also { assertEquals(buffer.position, input.position, "read all that was written") }
  }

  private fun protocols(lifetime: Lifetime): Pair<Protocol, Protocol> {
    val (clientWire, serverWire) = DirectWire.pair()
    // The two sides get different IdKind values for their identities.
    return Protocol("client", Serializers(), Identities(IdKind.Client), SynchronousScheduler, clientWire, lifetime) to
      Protocol("server", Serializers(), Identities(IdKind.Server), SynchronousScheduler, serverWire, lifetime)
  }

  @Test
  fun `struct with nested nullable struct and list reads back equal`() {
    val ctx = SerializationCtx(Serializers())
    assertEquals(throwable, roundTrip(ctx, { RdThrowable.write(ctx, it, throwable) }, { RdThrowable.read(ctx, it) }))
  }

  @Test
  fun `enum reads back every value and refuses an ordinal out of range`() {
    val ctx = SerializationCtx(Serializers())
    for (value in LogEntryType.values()) {
      assertEquals(value, roundTrip(ctx, { LogEntryType.write(ctx, it, value) }, { LogEntryType.read(ctx, it) }))
    }
    // Writing values().size as the ordinal gives the first index past the last constant (for
    // example 3 when there are three constants), which read must reject.
    val buffer = UnsafeBuffer().apply { writeInt(LogEntryType.values().size) }
    assertThrows<IllegalArgumentException> { LogEntryType.read(ctx, UnsafeBuffer(buffer.getArray())) }
  }

  @Test
  fun `abstract model reads a known subtype as itself and an unknown one as its Unknown, which passes on unchanged`() {
    val knowing = SerializationCtx(Serializers().apply { IdeRoot.register(this) })
    val known = roundTrip(knowing, { knowing.serializers.writePolymorphic(knowing, it, entry) },
                          { knowing.serializers.readPolymorphic(knowing, it, LogEntryBase) })
    assertEquals(entry, known)

    val other = SerializationCtx(Serializers())
    // These bytes come from the fully registered side and are read by a context with no
    // registrations at all.
    val unknownBytes = UnsafeBuffer().also { knowing.serializers.writePolymorphic(knowing, it, entry) }.getArray()
    val unknown = other.serializers.readPolymorphic(other, UnsafeBuffer(unknownBytes), LogEntryBase)
    assertTrue(unknown is LogEntryBase_Unknown)
    unknown as LogEntryBase_Unknown
    // The Unknown keeps the id of the real subtype and still decodes the base class fields.
    assertEquals(JvmThrowableLogEntry.id, unknown.unknownId)
    assertEquals("Could not save", unknown.logMessage)
    assertEquals(LogEntryType.ERROR, unknown.severity)

    // Writing the Unknown back through the unregistered context must reproduce bytes that the
    // registered side reads as an entry equal to the original.
    val passedOn = roundTrip(other, { other.serializers.writePolymorphic(other, it, unknown) },
                             { knowing.serializers.readPolymorphic(knowing, it, LogEntryBase) })
    assertEquals(entry, passedOn)
  }

  @Test
  fun `every model of the build with a marshaller is registered by IdeRoot`() {
    val serializers = Serializers().apply { IdeRoot.register(this) }
    // Walks the class output directory that holds IdeRoot; the '$' filter drops nested and
    // companion class files, so only top-level classes are checked.
    val classes = Paths.get(IdeRoot::class.java.protectionDomain.codeSource.location.toURI())
    val names = Files.walk(classes).use { files -> files.map { classes.relativize(it).toString() }.toList() }
      .filter { it.endsWith(".class") && '$' !in it }.map { it.removeSuffix(".class").replace('/', '.') }
    // Classes without a Companion field, or whose companion is not an IMarshaller, fall out
    // through runCatching and as?; _Unknown types are excluded from the check.
    val missing = names.mapNotNull { runCatching { Class.forName(it).getDeclaredField("Companion").get(null) as? IMarshaller<*> }.getOrNull() }
      .filter { !it._type.simpleName!!.endsWith("_Unknown") && serializers.get(it.id) == null }
    // Comparing against an empty list makes a failure print the qualified names that are missing.
    assertEquals(emptyList<String>(), missing.map { it._type.qualifiedName })
  }

  @Test
  fun `bindable model keeps its id and values, and once bound carries property and signal to the other side`() {
    val ctx = SerializationCtx(Serializers())
    val group = InspectionSeverityGroupModel("Code style", emptyList())
    Lifetime.using { lifetime ->
      val (client, server) = protocols(lifetime)
      // The model is identified before writing, so the serialized rdid is 77 and the copy reads
      // back that same id.
      group.identify(client.identity, RdId(77))
      // The value is set before writing so that it travels in the bytes; the copy is still unbound
      // when it is checked.
      group.canResetSeverity.set(false)
      val copy = roundTrip(ctx, { InspectionSeverityGroupModel.write(ctx, it, group) }, { InspectionSeverityGroupModel.read(ctx, it) })
      assertEquals(group.rdid, copy.rdid)
      assertEquals(false, copy.canResetSeverity.valueOrNull)

      // Both sides are bound under the same name and carry the same rdid, which lets a set on the
      // client reach the copy on the server.
      group.bind(lifetime, client, "group")
      copy.bind(lifetime, server, "group")
      group.canResetSeverity.set(true)
      assertEquals(true, copy.canResetSeverity.valueOrNull)
      var resets = 0
      group.resetSeverity.advise(lifetime) { resets++ }
      // Firing on the server-side copy reaches the client's advise exactly once, so resets goes
      // from 0 to 1.
      copy.resetSeverity.fire(Unit)
      assertEquals(1, resets)
    }
  }

  @Test
  fun `deep clone of a bindable model keeps an optional property's value`() {
    val crumbs = CrumbsTextControlExtension(CrumbSession(3, 1))
    crumbs.isAvailable.set(true)
    assertEquals(true, crumbs.deepClone().isAvailable.valueOrNull)
  }

  @Test
  fun `extension registered on two protocols carries signals and calls between them`() {
    Lifetime.using { lifetime ->
      val (client, server) = protocols(lifetime)
      val clientModel = client.getOrCreateExtension(DebuggerAutoAttachModel::class) { DebuggerAutoAttachModel() }
      val serverModel = server.getOrCreateExtension(DebuggerAutoAttachModel::class) { DebuggerAutoAttachModel() }
      // A second call returns the existing instance, so this factory lambda is not used.
      assertTrue(clientModel === client.getOrCreateExtension(DebuggerAutoAttachModel::class) { DebuggerAutoAttachModel() })
      // counterpartHash matches the model's own serializationHash once the other side has
      // registered the same extension.
      assertEquals(DebuggerAutoAttachModel.serializationHash, clientModel.counterpartHash)

      val pids = mutableListOf<ULong>()
      serverModel.attachToProcessByPid.advise(lifetime) { pids += it }
      clientModel.attachToProcessByPid.fire(4242u)
      assertEquals(listOf(4242uL), pids)

      // The server handler returns the name's length, so "dotnet" yields 6 characters, which is
      // 6uL.
      serverModel.awaitNewProcessConnection.set { name -> name.length.toULong() }
      assertEquals(6uL, runBlocking { clientModel.awaitNewProcessConnection.startSuspending("dotnet") })

      // a model root reached through its protocol accessor registers the IDE models' serializers
      val serverActions = server.actionsModel
      // serverActions already exists before the client sets the value, so the assertion reads what
      // the server side received.
      client.actionsModel.escapeAvailability.set(true)
      assertEquals(true, serverActions.escapeAvailability.valueOrNull)
    }
  }

  @Test
  fun `polymorphic value with an id no side registered is refused`() {
    val ctx = SerializationCtx(Serializers())
    // The hand-built buffer holds an id that no serializer registered, followed by an int 0.
    val buffer = UnsafeBuffer().apply {
      RdId(123456789).write(this)
      writeInt(0)
    }
    val error = assertThrows<IllegalStateException> { ctx.serializers.readPolymorphic<Any>(ctx, UnsafeBuffer(buffer.getArray())) }
    // The error message must name the unregistered id.
    assertTrue(error.message!!.contains("123456789"), error.message)
  }
}
