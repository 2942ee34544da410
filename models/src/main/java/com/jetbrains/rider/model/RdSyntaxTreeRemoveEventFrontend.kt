/*
 * Carries a syntax-tree remove event across the rd protocol: a node id plus a node that may be
 * null. The companion marshaller writes and reads these two fields in a fixed order. Equality,
 * hashing and pretty printing cover the same two fields, so two remove events with the same id and
 * equal nodes compare equal and hash alike.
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

class RdSyntaxTreeRemoveEventFrontend(
  nodeId: Int,
  node: RdRoslynSyntaxItemFrontend?
) : RdRoslynSyntaxTreeEventFrontend(
    nodeId,
    node
) {
  //companion
  
  companion object : IMarshaller<RdSyntaxTreeRemoveEventFrontend> {
    override val _type: KClass<RdSyntaxTreeRemoveEventFrontend> = RdSyntaxTreeRemoveEventFrontend::class
    override val id: RdId get() = RdId(-7369443712121342686)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyntaxTreeRemoveEventFrontend  {
      // read must consume the fields in exactly the order write produces them: the int id first,
      // then the nullable node.
      val nodeId = buffer.readInt()
      val node = buffer.readNullable { RdRoslynSyntaxItemFrontend.read(ctx, buffer) }
      return RdSyntaxTreeRemoveEventFrontend(  nodeId,  node)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyntaxTreeRemoveEventFrontend)  {
      buffer.writeInt(value.nodeId)
      buffer.writeNullable(value.node) {  RdRoslynSyntaxItemFrontend.write(ctx, buffer, it) }
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes means an update event holding the same fields never equals a
    // remove event.
    if (other == null || other::class != this::class) return false
    
    other as RdSyntaxTreeRemoveEventFrontend
    
    if (nodeId != other.nodeId) return false
    if (node != other.node) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + nodeId.hashCode()
    // A null node adds 0; for nodeId 5 and a null node the result is (0*31+5)*31+0 = 155.
    __r = __r*31 + if (node != null) node!!.hashCode() else 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdSyntaxTreeRemoveEventFrontend (")
    run {
      printer.indent {
        run {
          print("nodeId = ")
          nodeId.print(printer)
          println()
          print("node = ")
          node.print(printer)
          println()
        }
      }
    }
    printer.print(")")
  }
  override fun toString(): String {
    // singleLine collapses the indented layout that print builds into one line of text.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
