/*
 * Carries a syntax-tree update event across the rd protocol: a node id and a node that may be
 * null. The companion marshaller serialises both fields in one fixed order, and equals, hashCode
 * and print all work over those same fields. Its layout matches the remove event field for field,
 * and the class check in equals keeps the two kinds from comparing equal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdSyntaxTreeUpdateEventFrontend(
  nodeId: Int,
  node: RdRoslynSyntaxItemFrontend?
) : RdRoslynSyntaxTreeEventFrontend(
    nodeId,
    node
) {
  //companion
  
  companion object : IMarshaller<RdSyntaxTreeUpdateEventFrontend> {
    override val _type: KClass<RdSyntaxTreeUpdateEventFrontend> = RdSyntaxTreeUpdateEventFrontend::class
    override val id: RdId get() = RdId(-5647310123129926403)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyntaxTreeUpdateEventFrontend  {
      val nodeId = buffer.readInt()
      // The null case of node rests on the readNullable and writeNullable pair, so both sides must
      // use the nullable form or the stream falls out of step.
      val node = buffer.readNullable { RdRoslynSyntaxItemFrontend.read(ctx, buffer) }
      return RdSyntaxTreeUpdateEventFrontend(  nodeId,  node)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyntaxTreeUpdateEventFrontend)  {
      buffer.writeInt(value.nodeId)
      buffer.writeNullable(value.node) {  RdRoslynSyntaxItemFrontend.write(ctx, buffer, it) }
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // A subclass instance with identical fields still compares unequal, because the runtime
    // classes must match exactly.
    if (other == null || other::class != this::class) return false
    
    other as RdSyntaxTreeUpdateEventFrontend
    
    if (nodeId != other.nodeId) return false
    if (node != other.node) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + nodeId.hashCode()
    // For nodeId 2 with a null node, the result is (0*31+2)*31+0 = 62.
    __r = __r*31 + if (node != null) node!!.hashCode() else 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdSyntaxTreeUpdateEventFrontend (")
    run {
      printer.indent {
        run {
          print("nodeId = ")
          nodeId.print(printer)
          println()
          print("node = ")
          // Inside indent, print and println go to printer, so each field lands on its own
          // indented line.
          node.print(printer)
          println()
        }
      }
    }
    printer.print(")")
  }
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
