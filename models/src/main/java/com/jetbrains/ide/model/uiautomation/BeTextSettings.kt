/*
 * Holds optional text formatting for a shared UI model, namely font style, font size and gaps, as
 * three optional reactive properties that start unset. The companion marshaller writes the rdid
 * and then the three properties in a fixed order, and read restores them in that order. The
 * properties are registered as bindable children so they bind with the settings object, and
 * deepClone copies each of them.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private. The public no-arg constructor creates all three properties empty, so
 * a consumer must treat each of them as possibly absent.
 */
class BeTextSettings private constructor(
  private val _fontStyle: RdOptionalProperty<BeFontStyle>,
  private val _fontSize: RdOptionalProperty<BeFontSize>,
  private val _gaps: RdOptionalProperty<BeGaps>
) : RdBindableBase() {
  init {
    _fontStyle.optimizeNested = true
    _fontSize.optimizeNested = true
    _gaps.optimizeNested = true
  }

  public companion object : IMarshaller<BeTextSettings> {
    override val _type: KClass<BeTextSettings> = BeTextSettings::class

    override val id: RdId get() = RdId(8153046371045845830L)

    /**
     * The read order fontStyle, fontSize, gaps must match write exactly. Otherwise each property
     * would decode bytes meant for another.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextSettings {
      val id = RdId.read(buffer)
      val _fontStyle = RdOptionalProperty.read(ctx, buffer, BeFontStyle.marshaller)
      val _fontSize = RdOptionalProperty.read(ctx, buffer, BeFontSize.marshaller)
      val _gaps = RdOptionalProperty.read(ctx, buffer, BeGaps.marshaller)
      // Reapplies the id read from the buffer, so the restored object keeps the identity of the
      // one written.
      return BeTextSettings(_fontStyle, _fontSize, _gaps).withId(id)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextSettings) {
      value.rdid.write(buffer)
      RdOptionalProperty.write(ctx, buffer, value._fontStyle)
      RdOptionalProperty.write(ctx, buffer, value._fontSize)
      RdOptionalProperty.write(ctx, buffer, value._gaps)
    }

  }
  //fields
  public val fontStyle: IOptProperty<BeFontStyle> get() = _fontStyle
  public val fontSize: IOptProperty<BeFontSize> get() = _fontSize
  public val gaps: IOptProperty<BeGaps> get() = _gaps
  //initializer
  init {
    // The keys given here are the child names used when the settings object is bound.
    bindableChildren.add("fontStyle" to _fontStyle)
    bindableChildren.add("fontSize" to _fontSize)
    bindableChildren.add("gaps" to _gaps)
  }

  //secondary constructor
  public constructor() : this(
      RdOptionalProperty(BeFontStyle.marshaller),
      RdOptionalProperty(BeFontSize.marshaller),
      RdOptionalProperty(BeGaps.marshaller)
  )

  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeTextSettings (")
    printer.indent {
      print("fontStyle = "); _fontStyle.print(printer); println()
      print("fontSize = "); _fontSize.print(printer); println()
      print("gaps = "); _gaps.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeTextSettings   {
    // Builds a new instance from deep clones of the three properties without calling withId, so
    // the copy has no rdid from this object.
    return BeTextSettings(
      _fontStyle.deepClonePolymorphic(),
      _fontSize.deepClonePolymorphic(),
      _gaps.deepClonePolymorphic()
    )
  }
}
