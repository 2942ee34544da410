/*
 * Models one inspection entry as an rd bindable object: a title and a category fixed at
 * construction, a reactive optional selected flag and a severity value. The companion marshaller
 * writes the RdId, the two strings, the selected property and the severity in that order, and read
 * consumes them in the same order to rebuild the object and restore its id. The init block
 * registers the flag and the severity as named bindable children, and deepClone gives the copy its
 * own cloned children.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes a ready-made property so that read and deepClone can pass in a
 * deserialized or cloned instance; other callers use the secondary constructor, which builds a
 * fresh one.
 */
class RoslynInspectionInSettings private constructor(
    val title: String,
    val category: String,
    private val _isSelected: RdOptionalProperty<Boolean>,
    val severity: Severity
) : RdBindableBase() {
    
    companion object : IMarshaller<RoslynInspectionInSettings> {
        override val _type: KClass<RoslynInspectionInSettings> = RoslynInspectionInSettings::class
        override val id: RdId get() = RdId(-9199956271888081158L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoslynInspectionInSettings  {
            // The id comes first because write emits rdid before any field; it is applied only
            // after construction, through withId.
            val _id = RdId.read(buffer)
            val title = buffer.readString()
            val category = buffer.readString()
            val isSelected = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val severity = Severity.read(ctx, buffer)
            val res = RoslynInspectionInSettings(title, category, isSelected, severity)
            // withId gives the rebuilt object the id that was written, so both ends refer to the
            // same entity.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoslynInspectionInSettings)  {
            // This sequence is the wire layout; reordering or adding a field here must be mirrored
            // in read, or every later field is decoded from the wrong bytes.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            buffer.writeString(value.category)
            RdOptionalProperty.write(ctx, buffer, value._isSelected)
            Severity.write(ctx, buffer, value.severity)
        }
    }
    
    val isSelected: IOptProperty<Boolean> get() = _isSelected
    
    /**
     * Starts with an unset optional Boolean, so isSelected holds no value until something sets it.
     */
    constructor(
        title: String,
        category: String,
        severity: Severity
    ) : this(
        title,
        category,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        severity
    )
    
    init {
        _isSelected.optimizeNested = true
        // The names given here are the keys the children are bound under with this object;
        // severity is registered even though it is a plain val, not a property.
        bindableChildren.add("isSelected" to _isSelected)
        bindableChildren.add("severity" to severity)
    }
    
    /**
     * Title and category are passed as they are, while the flag and severity are deep-cloned, so
     * the copy shares no reactive state; no id is carried over.
     */
    override fun deepClone(): RoslynInspectionInSettings   {
        return RoslynInspectionInSettings(
            title,
            category,
            _isSelected.deepClonePolymorphic(),
            severity.deepClonePolymorphic()
        )
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RoslynInspectionInSettings (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("category = "); category.print(printer); println()
            print("isSelected = "); _isSelected.print(printer); println()
            print("severity = "); severity.print(printer); println()
        }
        printer.print(")")
    }
}
