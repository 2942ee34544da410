/*
 * Inner node of a checkbox tree: besides the inherited id and caption it holds a list of child
 * nodes of any BeCheckBoxTreeNodeModel subtype. On the wire it writes its rdid, id, caption and
 * then the children, each written polymorphically, and read consumes them in the same order,
 * reattaching the rdid with withId. The children list is registered in bindableChildren at
 * construction, and deepClone copies the children by their own runtime types.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeCheckBoxTreeNonLeafNodeModel (
  val children: List<BeCheckBoxTreeNodeModel>,
  id: String,
  caption: String
) : BeCheckBoxTreeNodeModel(id, caption) {
  
  
  init {
    // Registers the list under the name "children" in the inherited bindableChildren, so it is
    // known as a child of this node.
    bindableChildren.add("children" to children)
  }
  
  /**
   * Children are copied through deepClonePolymorphic; id and caption are strings, so sharing them
   * is enough.
   */
  override fun deepClone(): BeCheckBoxTreeNonLeafNodeModel {
    return BeCheckBoxTreeNonLeafNodeModel(
      children.deepClonePolymorphic(),
      id,
      caption
    )
  }
  
  
  companion object : IMarshaller<BeCheckBoxTreeNonLeafNodeModel> {
    override val _type: KClass<BeCheckBoxTreeNonLeafNodeModel> = BeCheckBoxTreeNonLeafNodeModel::class
    
    override val id: RdId get() = RdId(6908867597950365075)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCheckBoxTreeNonLeafNodeModel  {
      // The field order here must match write below: rdid, id, caption, children; reading in
      // another order would misread every later value.
      val _id = RdId.read(buffer)
      val id = buffer.readString()
      val caption = buffer.readString()
      // Each child is read by the serializer registry, so a nested non-leaf child goes through
      // this method again and depth follows the data; a value that is not a
      // BeCheckBoxTreeNodeModel makes the cast throw.
      val children = buffer.readList {
        ctx.serializers.readPolymorphic(ctx, buffer, BeCheckBoxTreeNodeModel) as BeCheckBoxTreeNodeModel
      }
      // withId gives the new node the rdid read above.
      return BeCheckBoxTreeNonLeafNodeModel(children,id,caption).withId(_id) 
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCheckBoxTreeNonLeafNodeModel) {
      value.rdid.write(buffer)
      buffer.writeString(value.id)
      buffer.writeString(value.caption)
      // Children go last, after caption, each through writePolymorphic so their concrete type is
      // kept.
      buffer.writeList(value.children) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v)}
    }
    
    /**
     * Printed order (children, id, caption) differs from the wire order.
     */
    private fun printFields(_model: BeCheckBoxTreeNonLeafNodeModel, printer: PrettyPrinter, _indentPrinter: PrettyPrinter) {
      _indentPrinter.print("children = ")
      _model.children.print(printer)
      _indentPrinter.println()
      _indentPrinter.print("id = ")
      _model.id.print(printer)
      _indentPrinter.println()
      _indentPrinter.print("caption = ")
      _model.caption.print(printer)
      _indentPrinter.println()
    }
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeCheckBoxTreeNonLeafNodeModel (")
    printer.indent {
      BeCheckBoxTreeNonLeafNodeModel.printFields(this@BeCheckBoxTreeNonLeafNodeModel, printer, this)
    }
    printer.print(")")
  }
}
