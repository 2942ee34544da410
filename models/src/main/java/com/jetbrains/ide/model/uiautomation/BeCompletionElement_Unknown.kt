/*
 * Represents a completion element whose concrete type the reader did not recognise, holding its
 * type id and the unparsed trailing bytes alongside the fields every completion element shares.
 * Instances come from BeCompletionElement.readUnknownInstance. The companion writes them back in
 * the same field order and then appends the stored bytes, so the original payload can be passed
 * on. Printing and deep cloning cover the shared fields only.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeCompletionElement_Unknown (
    leftIcon: IconModel?,
    leftText: BeAbstractText,
    _rightIcon: RdProperty<IconModel?>,
    _rightText: RdOptionalProperty<BeRichText>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeCompletionElement(leftIcon, leftText, _rightIcon, _rightText), IUnknownInstance {
  /**
   * Convenience form that starts with a null right icon and an empty right text.
   */
  constructor(
      leftIcon: IconModel?,
      leftText: BeAbstractText,
      unknownId: RdId,
      unknownBytes: ByteArray
  ) : this(
      leftIcon,
      leftText,
      RdProperty<IconModel?>(null, iconModelNullableSerializer),
      RdOptionalProperty<BeRichText>(BeRichText),
      unknownId,
      unknownBytes
  )

  //companion
  
  companion object : IMarshaller<BeCompletionElement_Unknown> {
    override val _type: KClass<BeCompletionElement_Unknown> = BeCompletionElement_Unknown::class
    
    override val id: RdId get() = RdId(1161681415758903125)


    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionElement_Unknown  {
      // Reading goes through the abstract declaration instead, since only it is given the unknown
      // id and the object size.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }


    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionElement_Unknown)  {
      // Field order must match readUnknownInstance exactly: id, nullable left icon, left text,
      // right icon, right text, then the raw remainder.
      value.rdid.write(buffer)
      buffer.writeNullable(value.leftIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      ctx.serializers.writePolymorphic(ctx, buffer, value.leftText)
      RdProperty.write(ctx, buffer, value._rightIcon)
      RdOptionalProperty.write(ctx, buffer, value._rightText)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }

    private val iconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
  }
  /**
   * unknownId and unknownBytes are left out of the printed form.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeCompletionElement_Unknown (")
    printer.indent {
      print("leftIcon = "); leftIcon.print(printer); println()
      print("leftText = "); leftText.print(printer); println()
      print("rightIcon = "); _rightIcon.print(printer); println()
      print("rightText = "); _rightText.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeCompletionElement_Unknown   {
    // The left icon and the byte array are passed by reference rather than cloned, so the copy
    // shares them with this instance.
    return BeCompletionElement_Unknown(
      leftIcon,
      leftText.deepClonePolymorphic(),
      _rightIcon.deepClonePolymorphic(),
      _rightText.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }
}
