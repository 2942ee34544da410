/*
 * Maps a bookmark icon to a model that holds only its mnemonic, and maps it back. The icon is not
 * built anew; it is taken from the BookmarkType looked up by that mnemonic.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ide.bookmark.BookmarkIcon
import com.intellij.ide.bookmark.BookmarkType
import com.jetbrains.rd.ide.model.BookmarkIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

internal class BookmarkIconConverter :  ProtocolIconConverter<BookmarkIcon, BookmarkIconModel> {
        override fun createIcon(model: BookmarkIconModel, registry: ProtocolIconRegistry): Icon {
            // The icon comes from the type registered for the mnemonic, so anything else the
            // original icon carried is not restored.
            return BookmarkType.get(model.mnemonic).icon
        }

        override fun createModel(icon: BookmarkIcon, registry: ProtocolIconModelRegistry): IconModel {
            return BookmarkIconModel(icon.mnemonic)
        }

}
