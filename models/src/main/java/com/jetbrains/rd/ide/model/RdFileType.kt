/*
 * Carries a file type description across an rd protocol connection, with field-by-field equality
 * and an indented text dump. The companion object is the marshaller: write emits the seven fields
 * in declaration order and read consumes them in exactly that order, so the two must change
 * together. The nullable icon and language are each wrapped in a nullable read or write. The icon
 * goes through the context's polymorphic serializers, and the language goes through RdLanguage's
 * own read and write.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFileType(
  val name: String,
  val description: String,
  val defaultExtension: String,
  val icon: IconModel?,
  val isBinary: Boolean,
  val isReadOnly: Boolean,
  val language: RdLanguage?
) : IPrintable {
  /**
   * Acts as both the marshaller and the type's companion, so `RdFileType.read` and
   * `RdFileType.write` resolve here; id is the fixed value the framework associates with this
   * type.
   */
  companion object : IMarshaller<RdFileType> {
    override val _type: KClass<RdFileType> = RdFileType::class

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileType {
      val name = buffer.readString()
      val description = buffer.readString()
      val defaultExtension = buffer.readString()
      // The icon goes through the polymorphic registry, so the concrete IconModel subclass the
      // peer wrote is rebuilt, then cast back to the base type the field holds.
      val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
      val isBinary = buffer.readBool()
      val isReadOnly = buffer.readBool()
      val language = buffer.readNullable { RdLanguage.read(ctx, buffer) }
      return RdFileType(name, description, defaultExtension, icon, isBinary, isReadOnly, language)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileType) {
      buffer.writeString(value.name)
      buffer.writeString(value.description)
      buffer.writeString(value.defaultExtension)
      // Each write must sit at the same position as its read counterpart; moving one shifts every
      // later field for the reader, and the strings and booleans would be misread.
      buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeBool(value.isBinary)
      buffer.writeBool(value.isReadOnly)
      buffer.writeNullable(value.language) { RdLanguage.write(ctx, buffer, it) }
    }

    override val id: RdId get() = RdId(17828297832274843)
  }

  /**
   * Prints each field on its own indented line between the header and the closing paren; nested
   * and null values are rendered through the print extension.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("RdFileType (")
    printer.indent {
      print("name = "); name.print(printer); println()
      print("description = "); description.print(printer); println()
      print("defaultExtension = "); defaultExtension.print(printer); println()
      print("icon = "); icon.print(printer); println()
      print("isBinary = "); isBinary.print(printer); println()
      print("isReadOnly = "); isReadOnly.print(printer); println()
      print("language = "); language.print(printer); println()
    }
    printer.print(")")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes rejects null in one step, because `null?.javaClass` is null and so
    // never equals this class.
    if (other?.javaClass != javaClass) return false

    other as RdFileType

    if (name != other.name) return false
    if (description != other.description) return false
    if (defaultExtension != other.defaultExtension) return false
    if (icon != other.icon) return false
    if (isBinary != other.isBinary) return false
    if (isReadOnly != other.isReadOnly) return false
    if (language != other.language) return false

    return true
  }

  /**
   * Folds the fields left to right as r*31 + h, starting from 0, with Int overflow wrapping
   * silently. A null icon or language adds 0, and each Boolean adds 1231 for true or 1237 for
   * false.
   */
  override fun hashCode(): Int {
    var __r = 0
    __r = __r * 31 + name.hashCode()
    __r = __r * 31 + description.hashCode()
    __r = __r * 31 + defaultExtension.hashCode()
    __r = __r * 31 + if (icon != null) icon.hashCode() else 0
    __r = __r * 31 + isBinary.hashCode()
    __r = __r * 31 + isReadOnly.hashCode()
    __r = __r * 31 + if (language != null) language.hashCode() else 0
    return __r
  }
}
