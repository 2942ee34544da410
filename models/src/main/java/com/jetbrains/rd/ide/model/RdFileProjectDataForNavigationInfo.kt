/*
 * Groups three strings used for navigating to a file: a project's canonical path, its project
 * file's canonical path and a build action for that project file. It also holds the marshaller
 * that moves these values over an rd buffer. Because it is a data class, it also has copy and
 * componentN functions, while equals and hashCode are written out explicitly over the same three
 * fields. It is printable through print, and unlike the RdFileId classes it does not override
 * toString here.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdFileProjectDataForNavigationInfo (
  val projectCanonicalPath : String,
  val projectFileCanonicalPath : String,
  val projectFileBuildAction : String
) : IPrintable
{
  //companion
  
  companion object : IMarshaller<RdFileProjectDataForNavigationInfo> {
    override val _type: KClass<RdFileProjectDataForNavigationInfo> = RdFileProjectDataForNavigationInfo::class
    
    override val id: RdId get() = RdId(9009252148711960393L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileProjectDataForNavigationInfo  {
      val projectCanonicalPath = buffer.readString()
      val projectFileCanonicalPath = buffer.readString()
      val projectFileBuildAction = buffer.readString()
      // Fields are read in the order write emits them. All three are strings, so a misordered read
      // would not fail; it would swap the values instead.
      return RdFileProjectDataForNavigationInfo(projectCanonicalPath, projectFileCanonicalPath, projectFileBuildAction)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileProjectDataForNavigationInfo)  {
      buffer.writeString(value.projectCanonicalPath)
      buffer.writeString(value.projectFileCanonicalPath)
      buffer.writeString(value.projectFileBuildAction)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Any object of another class returns false before the fields are compared.
    if (other == null || other::class != this::class) return false
    
    other as RdFileProjectDataForNavigationInfo
    
    if (projectCanonicalPath != other.projectCanonicalPath) return false
    if (projectFileCanonicalPath != other.projectFileCanonicalPath) return false
    if (projectFileBuildAction != other.projectFileBuildAction) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + projectCanonicalPath.hashCode()
    __r = __r*31 + projectFileCanonicalPath.hashCode()
    // Example: the fields "a", "b" and "c" give (97*31+98)*31+99 = 96354.
    __r = __r*31 + projectFileBuildAction.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdFileProjectDataForNavigationInfo (")
    printer.indent {
      print("projectCanonicalPath = "); projectCanonicalPath.print(printer); println()
      print("projectFileCanonicalPath = "); projectFileCanonicalPath.print(printer); println()
      print("projectFileBuildAction = "); projectFileBuildAction.print(printer); println()
    }
    // Inside the indent block, the print and println calls go to the printer. In multi-line
    // output, each field therefore appears on its own indented line.
    printer.print(")")
  }
}
