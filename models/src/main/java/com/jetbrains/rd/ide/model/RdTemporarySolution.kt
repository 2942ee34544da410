/*
 * Describes a solution in a temporary directory, identified by name and directory, with an
 * optional tag. The marshaller writes the inherited rdid first, then the two strings, then the tag
 * as a presence flag plus a string. read consumes them in that order and reattaches the id through
 * withId. deepClone copies the three fields into a new instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTemporarySolution (
  val solutionName: String,
  val solutionTempDirectory: String,
  val tag: String?
) : RdSolutionDescription() {
  //companion
  
  companion object : IMarshaller<RdTemporarySolution> {
    override val _type: KClass<RdTemporarySolution> = RdTemporarySolution::class
    override val id: RdId get() = RdId(8873411383723039685)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTemporarySolution  {
      val rdid_ = RdId.read(buffer)
      val solutionName_ = buffer.readString()
      val solutionTempDirectory_ = buffer.readString()
      // A false flag means the tag was null and no string follows. This matches writeNullable on
      // the write side.
      val tag_ = buffer.let {
                  val _nullable = it.readBoolean()
                  if (!_nullable) null
                  else {
                      it.readString()
                  }
              }
      return RdTemporarySolution(solutionName_, solutionTempDirectory_, tag_).withId(rdid_) as RdTemporarySolution
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTemporarySolution)  {
      value.rdid.write(buffer)
      buffer.writeString(value.solutionName)
      buffer.writeString(value.solutionTempDirectory)
      buffer.writeNullable(value.tag) { it ->
        buffer.writeString(it)
      }
      
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTemporarySolution (")
    printer.indent {
      print("solutionName = "); solutionName.print(printer); println()
      print("solutionTempDirectory = "); solutionTempDirectory.print(printer); println()
      print("tag = "); tag.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdTemporarySolution   {
    // The clone is built through the constructor alone, with no withId call. So unlike read, it
    // does not pass an rdid along.
    return RdTemporarySolution(solutionName, solutionTempDirectory, tag)
  }
}
