/*
 * Holds a group node for type dependencies: a string id, a grouping kind and a level, on top of
 * the children and name kept by the base group node. The companion marshaller moves the fields in
 * one fixed order, base fields first: children, name, id, groupingKind, level. Equality, hashing
 * and pretty printing all cover the same five fields, so two nodes that are equal also hash and
 * print alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDiagramTypeDependencyGroupNode (
  val id: String,
  val groupingKind: RdGroupingKind,
  val level: Int,
  children: List<String>,
  name: String
) : RdDiagramGroupNodeBase(children, name)
 {
  //companion
  
  companion object : IMarshaller<RdDiagramTypeDependencyGroupNode> {
    override val _type: KClass<RdDiagramTypeDependencyGroupNode> = RdDiagramTypeDependencyGroupNode::class
    /**
     * This is the type's RdId for the serializer, separate from the instance's string id property.
     */
    override val id: RdId get() = RdId(6820032821091456302)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramTypeDependencyGroupNode  {
      // The reads must follow exactly the order used in write; swapping any two would misread
      // every field after them.
      val children = buffer.readList { buffer.readString() }
      val name = buffer.readString()
      val id = buffer.readString()
      // This reads the value that writeEnum stores in write, at the same position in the order.
      val groupingKind = buffer.readEnum<RdGroupingKind>()
      val level = buffer.readInt()
      // The constructor takes the node's own fields first and the base fields last, which is not
      // the wire order.
      return RdDiagramTypeDependencyGroupNode(id, groupingKind, level, children, name)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramTypeDependencyGroupNode)  {
      buffer.writeList(value.children) {v -> buffer.writeString(v)}
      buffer.writeString(value.name)
      buffer.writeString(value.id)
      buffer.writeEnum(value.groupingKind)
      buffer.writeInt(value.level)
    }
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as RdDiagramTypeDependencyGroupNode
    // Children are compared as lists, so order and element equality both count.
    if (id != other.id) return false
    if (groupingKind != other.groupingKind) return false
    if (level != other.level) return false
    if (children != other.children) return false
    if (name != other.name) return false
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Each step multiplies by 31 and adds the next field's hash: with field hashes a to e the
    // result is a·31⁴ + b·31³ + c·31² + d·31 + e, wrapping silently on Int overflow.
    var __r = 0
    __r = __r*31 + id.hashCode()
    __r = __r*31 + groupingKind.hashCode()
    __r = __r*31 + level.hashCode()
    __r = __r*31 + children.hashCode()
    __r = __r*31 + name.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdDiagramTypeDependencyGroupNode (")
    printer.indent {
      print("id = "); id.print(printer); println()
      print("groupingKind = "); groupingKind.print(printer); println()
      print("level = "); level.print(printer); println()
      print("children = "); children.print(printer); println()
      print("name = "); name.print(printer); println()
    }
    printer.print(")")
  }
  //toString
  override fun toString(): String {
    // A single-line printer folds the indented output of print into one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
