/*
 * Wraps a dialog's content in a reactive property that holds either a ManageLayersDialogContent or
 * null, so the content can be swapped or cleared after the dialog exists. Instances start empty
 * through the public constructor or are restored by the companion marshaller. The marshaller
 * writes the dialog's id and then the property, and read takes them back in that order before
 * reattaching the id with withId. The init block registers the property as a bindable child named
 * content, so it binds along with the dialog.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ManageLayersDialog private constructor(
    private val _content: RdProperty<ManageLayersDialogContent?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ManageLayersDialog> {
        override val _type: KClass<ManageLayersDialog> = ManageLayersDialog::class
        override val id: RdId get() = RdId(-227027783414561630L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ManageLayersDialog  {
            val _id = RdId.read(buffer)
            // The property is read with the nullable serializer declared below, so a null content
            // value round-trips as null.
            val _content = RdProperty.read(ctx, buffer, __ManageLayersDialogContentNullableSerializer)
            return ManageLayersDialog(_content).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ManageLayersDialog)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._content)
        }
        
        private val __ManageLayersDialogContentNullableSerializer: ISerializer<ManageLayersDialogContent?> = ManageLayersDialogContent.nullable()
        
    }
    //fields
    val content: IProperty<ManageLayersDialogContent?> get() = _content
    //initializer
    init {
        bindableChildren.add("content" to _content)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<ManageLayersDialogContent?>(null, __ManageLayersDialogContentNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ManageLayersDialog (")
        printer.indent {
            print("content = "); _content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ManageLayersDialog   {
        // Only the property is cloned, and the copy comes from the private constructor without
        // withId, so this method gives it no id.
        return ManageLayersDialog(_content.deepClonePolymorphic())
    }
}
