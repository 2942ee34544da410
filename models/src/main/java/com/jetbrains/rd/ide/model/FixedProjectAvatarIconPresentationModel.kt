/*
 * Describes a project avatar icon by a name and a fixed index, and lets it travel over the
 * protocol through its companion marshaller. write emits the name and then the index, and read
 * takes them back in that order to construct a new instance. equals and hashCode both use only
 * these two fields, so equal values give equal hashes, and print supplies the one-line text for
 * toString.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FixedProjectAvatarIconPresentationModel (
  val name: String, 
  val fixedIndex: Int
) : AvatarIconPresentationModel() {
  //companion
  
  companion object : IMarshaller<FixedProjectAvatarIconPresentationModel> {
    override val _type: KClass<FixedProjectAvatarIconPresentationModel> = FixedProjectAvatarIconPresentationModel::class
    /**
     * Constant type id that the peer must share to route data to this marshaller.
     */
    override val id: RdId get() = RdId(-7419647650714168059)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FixedProjectAvatarIconPresentationModel  {
      // Fields are read in the order write sends them, name then index; swapping either side would
      // misread the stream.
      val name = buffer.readString()
      val fixedIndex = buffer.readInt()
      val res = FixedProjectAvatarIconPresentationModel(name, fixedIndex)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FixedProjectAvatarIconPresentationModel)  {
      buffer.writeString(value.name)
      // The index is sent as a plain int with no range check on either side.
      buffer.writeInt(value.fixedIndex)
    }
    
    
  }
  //equals trivial
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Exact class matching means a subclass with the same name and index is not equal.
    if (other == null || other::class != this::class) return false
    
    other as FixedProjectAvatarIconPresentationModel
    
    if (name != other.name) return false
    if (fixedIndex != other.fixedIndex) return false
    
    return true
  }
  //hash code trivial
  override fun hashCode(): Int  {
    var __r = 0
    // Starting from 0, each field multiplies by 31 and adds its hash: for name "ab" (hash 3105)
    // and index 2 the result is 3105*31+2 = 96257.
    __r = __r*31 + name.hashCode()
    __r = __r*31 + fixedIndex.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("FixedProjectAvatarIconPresentationModel (")
    printer.indent {
      print("name = "); name.print(printer); println()
      print("fixedIndex = "); fixedIndex.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString(): String  {
    // Reuses print with a single-line printer, so toString shows both fields on one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
