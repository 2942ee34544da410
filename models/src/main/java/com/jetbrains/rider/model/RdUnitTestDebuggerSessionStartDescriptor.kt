/*
 * Holds the settings for starting one unit-test debugger session: session id, name, executable,
 * arguments, environment, working directory, optional runtime arguments, the target assembly and
 * five boolean switches. The companion marshaller reads and writes these thirteen values in one
 * fixed order, and read rebuilds the object through the primary constructor. equals and hashCode
 * use all thirteen values, so two descriptors with the same settings are interchangeable as map
 * keys. print renders each value on its own labelled line, and toString reuses print in
 * single-line mode.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.EnvironmentVariable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Every constructor value goes straight to the base class, so this class adds only serialization,
 * equality and printing.
 */
class RdUnitTestDebuggerSessionStartDescriptor (
  sessionId: UUID,
  name: String,
  executablePath: String,
  commandLineArgs: String,
  environmentVariables: List<EnvironmentVariable>,
  workingDirPath: String,
  runtimeArguments: String?,
  redirectOutput: Boolean,
  isCoreClr: Boolean,
  isNative: Boolean,
  executeAsIs: Boolean,
  assemblyToDebug: String,
  preferMono: Boolean
) : RdUnitTestDebuggerSessionStartDescriptorBase(sessionId, name, executablePath, commandLineArgs, environmentVariables, workingDirPath, runtimeArguments, redirectOutput, isCoreClr, isNative, executeAsIs, assemblyToDebug, preferMono) {
  
  companion object : IMarshaller<RdUnitTestDebuggerSessionStartDescriptor> {
    override val _type: KClass<RdUnitTestDebuggerSessionStartDescriptor> = RdUnitTestDebuggerSessionStartDescriptor::class
    /**
     * Fixed type id for this marshaller; it is rebuilt on each access because it is a getter.
     */
    override val id: RdId get() = RdId(-6318578692274877097)
    
    /**
     * The buffer carries no field names, so reads must follow write's order exactly; swapping two
     * readString calls would silently put each value into the other's field.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestDebuggerSessionStartDescriptor  {
      val sessionId = buffer.readGuid()
      val name = buffer.readString()
      val executablePath = buffer.readString()
      val commandLineArgs = buffer.readString()
      // Each list element is read through EnvironmentVariable's own marshaller, and list order is
      // kept.
      val environmentVariables = buffer.readList { EnvironmentVariable.read(ctx, buffer) }
      val workingDirPath = buffer.readString()
      // readNullable checks for a value before reading the string, so a null written by
      // writeNullable comes back as null, not as a string.
      val runtimeArguments = buffer.readNullable { buffer.readString() }
      val redirectOutput = buffer.readBool()
      val isCoreClr = buffer.readBool()
      val isNative = buffer.readBool()
      val executeAsIs = buffer.readBool()
      val assemblyToDebug = buffer.readString()
      val preferMono = buffer.readBool()
      return RdUnitTestDebuggerSessionStartDescriptor(sessionId, name, executablePath, commandLineArgs, environmentVariables, workingDirPath, runtimeArguments, redirectOutput, isCoreClr, isNative, executeAsIs, assemblyToDebug, preferMono)
    }
    
    /**
     * The mirror of read: any field added, removed or reordered here needs the same change in
     * read.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestDebuggerSessionStartDescriptor)  {
      buffer.writeGuid(value.sessionId)
      buffer.writeString(value.name)
      buffer.writeString(value.executablePath)
      buffer.writeString(value.commandLineArgs)
      // An empty list writes no elements, and read gives back an empty list.
      buffer.writeList(value.environmentVariables) { v -> EnvironmentVariable.write(ctx, buffer, v) }
      buffer.writeString(value.workingDirPath)
      buffer.writeNullable(value.runtimeArguments) { buffer.writeString(it) }
      buffer.writeBool(value.redirectOutput)
      buffer.writeBool(value.isCoreClr)
      buffer.writeBool(value.isNative)
      buffer.writeBool(value.executeAsIs)
      buffer.writeString(value.assemblyToDebug)
      buffer.writeBool(value.preferMono)
    }
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // The exact runtime class is compared, so an instance of any subclass never equals this class,
    // even with identical values.
    if (other === null || other::class != this::class) return false
    
    other as RdUnitTestDebuggerSessionStartDescriptor
    
    if (sessionId != other.sessionId) return false
    if (name != other.name) return false
    if (executablePath != other.executablePath) return false
    if (commandLineArgs != other.commandLineArgs) return false
    // List equality is element by element and in order, so the same variables in a different order
    // make descriptors unequal.
    if (environmentVariables != other.environmentVariables) return false
    if (workingDirPath != other.workingDirPath) return false
    if (runtimeArguments != other.runtimeArguments) return false
    if (redirectOutput != other.redirectOutput) return false
    if (isCoreClr != other.isCoreClr) return false
    if (isNative != other.isNative) return false
    if (executeAsIs != other.executeAsIs) return false
    if (assemblyToDebug != other.assemblyToDebug) return false
    if (preferMono != other.preferMono) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Standard 31-multiplier fold over all fields in declaration order; Int overflow just wraps.
    // For two fields hashing to 2 and 3 the result would be (0*31+2)*31+3 = 65.
    var __r = 0
      __r = __r*31 + sessionId.hashCode()
      __r = __r*31 + name.hashCode()
      __r = __r*31 + executablePath.hashCode()
      __r = __r*31 + commandLineArgs.hashCode()
      __r = __r*31 + environmentVariables.hashCode()
      __r = __r*31 + workingDirPath.hashCode()
      // A null runtimeArguments adds 0, which agrees with equals treating two nulls as equal.
      __r = __r*31 + if (runtimeArguments != null)  runtimeArguments.hashCode() else 0
      __r = __r*31 + redirectOutput.hashCode()
      __r = __r*31 + isCoreClr.hashCode()
      __r = __r*31 + isNative.hashCode()
      __r = __r*31 + executeAsIs.hashCode()
      __r = __r*31 + assemblyToDebug.hashCode()
      __r = __r*31 + preferMono.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdUnitTestDebuggerSessionStartDescriptor (")
    // Inside indent, the bare print and println calls go to the indented printer, and each value
    // prints itself through printer.
    printer.indent {
      print("sessionId = "); sessionId.print(printer); println()
      print("name = "); name.print(printer); println()
      print("executablePath = "); executablePath.print(printer); println()
      print("commandLineArgs = "); commandLineArgs.print(printer); println()
      print("environmentVariables = "); environmentVariables.print(printer); println()
      print("workingDirPath = "); workingDirPath.print(printer); println()
      print("runtimeArguments = "); runtimeArguments.print(printer); println()
      print("redirectOutput = "); redirectOutput.print(printer); println()
      print("isCoreClr = "); isCoreClr.print(printer); println()
      print("isNative = "); isNative.print(printer); println()
      print("executeAsIs = "); executeAsIs.print(printer); println()
      print("assemblyToDebug = "); assemblyToDebug.print(printer); println()
      print("preferMono = "); preferMono.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // A single-line printer keeps toString on one line while reusing print's layout.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
