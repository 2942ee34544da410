/*
 * Pairs a string named fqn with a list of RdDiagramEdge values and marshals both to a buffer and
 * back. write emits fqn and then the list through writeList, handing each element to
 * RdDiagramEdge's marshaller. read consumes the same sequence in the same order, so the two
 * methods must stay in step. Equality and hashing use both fields in that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 * Class name: RdEdgeChangesForProject
 * Namespace: com.jetbrains.rd.ide.model
 */
data class RdEdgeChangesForProject (
  val fqn: String,
  val edges: List<RdDiagramEdge>
) : IPrintable {
  
  companion object : IMarshaller<RdEdgeChangesForProject> {
    override val _type: KClass<RdEdgeChangesForProject> = RdEdgeChangesForProject::class
    
    override val id: RdId get() = RdId(-7963825346673097647)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEdgeChangesForProject  {
      val fqn = buffer.readString()
      // readList rebuilds the list that writeList laid down, calling RdDiagramEdge.read once per
      // element, so an empty list reads back empty.
      val edges = buffer.readList { RdDiagramEdge.read(ctx, buffer) }
      return RdEdgeChangesForProject(fqn, edges)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEdgeChangesForProject)  {
      buffer.writeString(value.fqn)
      buffer.writeList(value.edges) { v -> RdDiagramEdge.write(ctx, buffer, v) }
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdEdgeChangesForProject
    
    if (fqn != other.fqn) return false
    // List equality compares element by element in order, so the same edges in another order make
    // the values unequal.
    if (edges != other.edges) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + fqn.hashCode()
    __r = __r*31 + edges.hashCode()
    return __r
  }
  /**
   * toString is not overridden here, so the data-class toString applies and does not use this
   * printer.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("RdEdgeChangesForProject (")
    printer.indent {
      print("fqn = "); fqn.print(printer); println()
      print("edges = "); edges.print(printer); println()
    }
    printer.print(")")
  }
}
