/*
 * Binds a Swing extendable text field to a BeTextBox view model in both directions and adds a
 * completion popup fed from the model's items. init subscribes to model properties for a lifetime
 * and registers a document listener that pushes edits back. A shared localCookie flag stops a
 * model update from echoing back into the field, and a field edit from echoing back out of the
 * model. Key and focus listeners, installed once from addNotify or on enabling, drive a popup
 * chooser built from mySuggestions, which updateCompletionItems refreshes with deep clones of the
 * model's list. A nested border draws the error outline only while the field is marked with a
 * warning or error.
 */
package com.jetbrains.rd.ui.bindable.views.customControls

import com.intellij.ide.ui.laf.darcula.DarculaUIUtil
import com.intellij.openapi.ui.DialogWrapperPeer
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBTextField
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.ui.speedSearch.NameFilteringListModel
import com.intellij.util.DocumentUtil
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeCompletionElement
import com.jetbrains.ide.model.uiautomation.BeCompletionItem
import com.jetbrains.ide.model.uiautomation.BeCompletionNoActionItem
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEventType
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeStringData
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.extensions.addElement
import com.jetbrains.rd.ui.bedsl.extensions.bindFocus
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import com.jetbrains.rd.ui.bindable.views.utils.getFont
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.ui.bindableUi.views.utils.addExtensions
import com.jetbrains.rdclient.ui.bindableUi.views.utils.installValidation

import java.awt.Component
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Insets
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.InputEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.util.function.Predicate

import javax.swing.DefaultListCellRenderer
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.event.CaretEvent
import javax.swing.event.CaretListener

/**
 * myModel stays null until init runs, so the model-dependent parts of addNotify, the listeners and
 * the completion popup do nothing on a field built with the no-arg constructor alone.
 */
@Suppress("UnstableApiUsage", "UNCHECKED_CAST")
open class TextBoxControlJb : ExtendableTextField {

  constructor() : super()

  /**
   * Same as the no-arg constructor followed by init.
   */
  constructor(lifetime: Lifetime, viewModel: BeTextBox) : this() {
    init(viewModel, lifetime)
  }

  /**
   * The model is stored first because the listeners and the popup renderer read it through
   * myModel. Each advise subscription ends with the lifetime, and the document listener is
   * detached on termination as well.
   */
  fun init(model: BeTextBox, lifetime: Lifetime) {
    myModel = model

    // push document changes to model
    addDataChangedListener { pushTextToModel(this, model, it) }
    // The predicate stored under this client property is true exactly when the field's text is
    // empty.
    putClientProperty("StatusVisibleFunction", Predicate<JBTextField> { isTextEmpty(it) })

    model.placeholder.advise(lifetime) { setPlaceholderText(this, it) }
    model.completionItems.change.advise(lifetime) { updateCompletionItems(this, it) }
    // pullTextFromModel returns early while localCookie is set, so a model change made by
    // pushTextToModel is not written back into the field.
    model.text.advise(lifetime) { pullTextFromModel(this, it) }
    model.enabled.advise(lifetime) { applyEnabled(this, model, it) }
    bindFocus(model, lifetime, this) { m, control -> selectAllAndMoveCaret(m, control) }

    model.settings.readonly.advise(lifetime) { applyReadonly(this, it) }
    model.settings.caret.advise(lifetime) { applyCaretPosition(this, it) }
    model.settings.showCompletion.advise(lifetime)  {showCompletionAt(this, it)}
    // Only InnerBorder changes the border; an unset style counts as Border and keeps it. The
    // merged border is a one-pixel line plus the old border wrapped in ErrorBorder, which shows
    // only while an error or warning outline is set.
    if (model.validationStyle.valueOrDefault(ValidationStyle.Border) == ValidationStyle.InnerBorder) {
      val roundedBorder = JBUI.Borders.customLine(JBUI.CurrentTheme.NewClassDialog.bordersColor(), 1, 1, 1, 1)
      border = JBUI.Borders.merge(roundedBorder, ErrorBorder(border), false)
    }
    installValidation(this, lifetime, model)

    caretPosition = model.settings.caret.value
    lifetime.onTermination { detachDocumentListener(this) }

    font = getFont(model.settings.textSettings)

    addExtensions(model, this, lifetime)

    minimumSize = Dimension(64, 18)
  }

  /**
   * Called by pushTextToModel after every document change with the current text; it does nothing
   * here, so subclasses can override it to record typing.
   */
  open fun logEvent(model: BeTextBox, typing: BeEventType, beStringData: BeStringData) {
  }


  /**
   * After the listener step, the model's selection is restored as the range from caret to caret
   * plus selectionLength, and only if the text reaches its end. Example: caret 2 and length 3 on
   * "abcdef" selects "cde" (2 to 5); on "abc" nothing is selected.
   */
  override fun addNotify() {
    super.addNotify()

    // Runs on every addNotify, and setEnabled(true) runs it again; the caret, key and focus
    // listeners are added only on the first call.
    installListeners()

    // Fields that were never bound to a model stop here.
    val model = myModel ?: return
    val caret = model.settings.caret.value
    val s = model.settings.caret.value
    val e = s + model.settings.selectionLength.value
    if ((text?.length ?: 0) >= e) {
      select(caret, e)
      putClientProperty(DialogWrapperPeer.HAVE_INITIAL_SELECTION, true)
    }

  }

  // guards against re-entrant updates between the field and the model
  private var localCookie = false

  private var myModel: BeTextBox? = null
  /**
   * Set on the first installListeners call so repeated addNotify or enabling does not stack
   * duplicate listeners.
   */
  private var listenersInstalled = false
  private fun installListeners() {
    if (listenersInstalled) return
    listenersInstalled = true
    // listeners of user action in UI
    addCaretListener(object : CaretListener {
      // Copies the caret offset into the model; localCookie is raised around the write so
      // applyCaretPosition, reached through the model's caret subscription, returns without moving
      // the caret again.
      override fun caretUpdate(e: CaretEvent?) {
        if (e == null) return
        if (localCookie) return
        localCookie = true
        myModel?.settings?.caret?.set(e.dot)
        localCookie = false
      }
    })

    addKeyListener(object : KeyAdapter() {
      // Down, Up, Page Up and Page Down either open the popup or move through its list.
      private fun isNavigationKey(keyCode: Int): Boolean =
              keyCode in arrayOf(KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN)

      // modifiersEx must equal the Ctrl mask exactly, so Ctrl+Shift+Space does not count.
      private fun isCompletionShortcut(keyCode: Int, modifiers: Int): Boolean =
              keyCode == KeyEvent.VK_SPACE && modifiers == InputEvent.CTRL_DOWN_MASK

      override fun keyTyped(e: KeyEvent) {

      }

      // Checks run in order: Enter with an open popup, Escape, Ctrl+Space, then navigation keys.
      // Enter is forwarded to the list only when a row is selected, so the chooser can accept it.
      // showNextResults is cleared first so the resulting text change does not reopen the popup.
      override fun keyPressed(e: KeyEvent) {
        if (e.keyCode == KeyEvent.VK_ENTER && myPopupIsShown) {
          showNextResults = false
          myJList?.let {
            if (it.selectedIndex >= 0) {
              it.dispatchEvent(e)
              e.consume()
            }
          }

          hidePopup()
          myCurrentPopup = null
          return
        }

        // Any other key re-arms the popup so the next suggestion update may open it.
        showNextResults = true

        if (e.keyCode == KeyEvent.VK_ENTER) {
        }

        // Escape is consumed only when it closes the popup; otherwise it is left for other
        // handlers.
        if (e.keyCode == KeyEvent.VK_ESCAPE) {
          if (myPopupIsShown) {
            hidePopup()
            myCurrentPopup = null
            e.consume()
          }
          return
        }

        // Ctrl+Space opens the popup only when none exists, and showPopup still refuses when there
        // are no suggestions.
        if (isCompletionShortcut(e.keyCode, e.modifiersEx)) {
          if (myCurrentPopup == null) {
            showPopup()
          }
          e.consume()
        }

        // With no popup the key opens one and is consumed. With a popup open it is forwarded to
        // the list, so arrows move the selection while focus stays in the text field.
        if (isNavigationKey(e.keyCode)) {
          if (myCurrentPopup == null) {
            showPopup()
            e.consume()
          } else {
            myJList?.dispatchEvent(e)
          }
        }

        showNextResults = true
      }

      override fun keyReleased(e: KeyEvent) {
      }
    })

    addFocusListener(object : FocusAdapter() {
      // Gaining focus with the popup already open leaves the flag as it is.
      override fun focusGained(e: FocusEvent?) {
        super.focusGained(e)
        if (myPopupIsShown) return
        showNextResults = true
      }

      // Losing focus always closes the popup; with the LostFocus trigger it also commits the text
      // to the model and requests validation.
      override fun focusLost(e: FocusEvent) {
        hidePopup()

        myModel?.settings?.updateSourceTrigger?.let {
          if (it == UpdateSourceTrigger.LostFocus) {
            myModel?.text?.set(text)
            myModel?.revalidate?.fire(ValidationTrigger.FocusLost)
          }
        }
      }
    })
  }

  /**
   * The popup's onClosed listener clears myCurrentPopup as well, but the keyboard paths also clear
   * it directly after calling this.
   */
  fun hidePopup() {
    myCurrentPopup?.cancel()
    myPopupIsShown = false
  }

  /**
   * Deep clones set by updateCompletionItems; the popup is built from this list.
   */
  private var mySuggestions: List<BeCompletionElement> = emptyList()
  private var myCurrentPopup: JBPopup? = null
  private var myJList: JBList<BeCompletionElement>? = null
  /**
   * Gate for opening the popup: cleared when an item is chosen or Enter closes the popup, set
   * again by other keys, focus gain and showCompletionAt.
   */
  private var showNextResults = false
  private var myPopupIsShown = false
  private var myBuilder: PopupChooserBuilder<BeCompletionElement>? = null
  /**
   * Returns without opening anything unless the gate is set, no popup is open and there are
   * suggestions. Each row is turned into a BeGrid or a label and drawn through one RdCellRenderer
   * shared by the whole popup.
   */
  fun showPopup() {
    if (!showNextResults) return
    if (myPopupIsShown) return
    if (myCurrentPopup != null) return
    val suggestions = mySuggestions
    if (suggestions.isEmpty()) return

    val builder: PopupChooserBuilder<BeCompletionElement> = JBPopupFactory.getInstance()
            .createPopupChooserBuilder(suggestions.toList()) as PopupChooserBuilder<BeCompletionElement>
    myBuilder = builder

    val controlRenderer = RdCellRenderer(arrayListOf(BeAlignment.Left))

    // setRequestFocus(false) keeps focus in the text field so typing goes on while the list is
    // visible. The list shows six rows, selects nothing by itself, closes on an outside click, and
    // is at least as wide as the field minus 2 pixels.
    val chooserBuilder = builder.setMovable(
            false).setRequestFocus(false).setModalContext(false).setRequestFocus(
            false).setVisibleRowCount(6).setRenderer(object : DefaultListCellRenderer() {
      override fun getListCellRendererComponent(
              list: JList<*>?,
              value: Any?,
              index: Int,
              isSelected: Boolean,
              cellHasFocus: Boolean,
      ): Component {
        // Both completion kinds render as grids; any other element becomes a plain label.
        val control: BeControl = when(value) {
          is BeCompletionItem -> {
            buildElementGrid(value) as BeControl
          }

          is BeCompletionNoActionItem -> {
            buildElementGrid(value) as BeControl
          }

          else -> label("not supported") as BeControl
        }
        return controlRenderer.getListCellRendererComponent(null, control, index, isSelected, cellHasFocus)
      }
    }).setAutoselectOnMouseMove(false).setAutoSelectIfEmpty(false).setResizable(true).setCancelOnClickOutside(true).setMinSize(Dimension(size.width-2, 0))


    // The callback ignores no-action items, so they show in the list but never change the text.
    chooserBuilder.setItemChosenCallback { applyChosenItem(this, it) }

    var popup = builder.createPopup()
    // Resets the popup state however it closes: by cancel, outside click or choice.
    popup.addListener(object : JBPopupListener {
      override fun onClosed(event: LightweightWindowEvent) {
        myCurrentPopup = null
        myPopupIsShown = false
      }
    })
    // Kept so keyPressed can forward Enter and navigation keys and updateSuggestions can replace
    // the rows in place.
    myJList = builder.chooserComponent as JBList<BeCompletionElement>

    val component = builder.scrollPane
    component?.border = null
    component?.viewportBorder = null
    // The pack is queued to run after the current event, that is, after showUnderneathOf below has
    // shown the popup.
    SwingUtilities.invokeLater { packPopup(this)}
    popup.showUnderneathOf(this)
    myCurrentPopup = popup
    myPopupIsShown = true
  }


  /**
   * An outer grid wraps an inner one that holds the optional icon followed by the text, which
   * fills the remaining width. Text without an icon gets a margin of 3 instead. Font style and
   * size are copied from this field's model settings onto element.leftText, so init must have run.
   */
  private fun buildElementGrid(element: BeCompletionElement): BeGrid {
    val grid = BeGrid(GridOrientation.Horizontal, BeMarginType.DefaultIntercellSpacing)
    val grid1 = BeGrid(GridOrientation.Horizontal, BeMarginType.DefaultIntercellSpacing)

    val leftIcon = element.leftIcon
    var leftText: BeControl = element.leftText

    if (leftIcon != null) {

      val image = BeIcon()
      image.icon.set(leftIcon)
      grid.addElement(image)

    }
    else {
      leftText = leftText.withMargin(3)
    }

    element.leftText.tryGetSettings()?.let { commonProperties ->
      commonProperties.fontStyle.set(myModel!!.settings.textSettings.fontStyle.valueOrDefault(BeFontStyle.DEFAULT))
      commonProperties.fontSize.set(myModel!!.settings.textSettings.fontSize.valueOrDefault(BeFontSize.DEFAULT))
    }
    grid.addElement(leftText, BeSizingType.Fill)

    grid1.addElement(grid)


    return grid1
  }

  /**
   * mySuggestions already holds the new list when this runs, so an empty list closes the popup.
   * With a popup open, rows are replaced in place and the selected index is kept only if the new
   * row there has the same translatedText; example: index 1 was "foo", and the new row 1 is "foo"
   * again, so it stays selected, but "bar" clears it to -1. With no popup, a new one opens if the
   * gate allows.
   */
  private fun updateSuggestions(suggestions: List<BeCompletionElement>) {
    if (mySuggestions.isEmpty()) {
      hidePopup()
      return
    }

    if (myCurrentPopup != null) {
      when (val model = myJList?.model) {
        is NameFilteringListModel<*> -> {
          val wasSelectedItemEquals = isSelectionUnchanged(model, suggestions)
          val prevSelectedIndex = if (wasSelectedItemEquals) myJList?.selectedIndex ?: -1 else -1

          (model as NameFilteringListModel<BeCompletionElement>)
                  .replaceAll(suggestions)

          // update selection after update elements in model
          myJList?.selectedIndex = prevSelectedIndex

          SwingUtilities.invokeLater {
            packPopupDeferred(this)
          }
        }
      }
    } else if (showNextResults) {
      showPopup()
    }
  }


  /**
   * False when there is no list, no selection, the index is past the end of the new list, or
   * either row is not a BeCompletionItem.
   */
  private fun isSelectionUnchanged(model: NameFilteringListModel<*>, suggestions: List<BeCompletionElement>): Boolean {
    myJList?.let {
      val selectedIndex = it.selectedIndex
      if (selectedIndex < 0 || selectedIndex >= suggestions.size) return false
      val element1 = model.getElementAt(selectedIndex)
      val element2 = suggestions[selectedIndex]
      if (element1 is BeCompletionItem && element2 is BeCompletionItem) {
        return element1.translatedText == element2.translatedText
      }
    }

    return false
  }


  // region DocumentListener

  private val myListenerList = HashSet<(Boolean) -> Unit>()

  /**
   * The first registration installs the shared document listener; the HashSet ignores a second add
   * of the same lambda instance.
   */
  private fun addDataChangedListener(listener: (Boolean) -> Unit) {
    myListenerList.add(listener)
    installDocumentListener()
  }

  /**
   * Removing the last listener detaches the document listener.
   */
  fun removeDataChangedListener(listener: (Boolean) -> Unit) {
    myListenerList.remove(listener)
    if (myListenerList.size == 0) removeDocumentListener()
  }

  /**
   * Implements both the IntelliJ and the Swing listener interfaces, but only the Swing one is
   * registered here, on the field's Swing document. Every change is reported with isFromCombo
   * false.
   */
  private inner class MyDocumentListener : com.intellij.openapi.editor.event.DocumentListener,
          javax.swing.event.DocumentListener {
    override fun beforeDocumentChange(event: com.intellij.openapi.editor.event.DocumentEvent) {
    }

    override fun documentChanged(event: com.intellij.openapi.editor.event.DocumentEvent) {
      notifyDataChanged(false)
    }

    override fun changedUpdate(e: javax.swing.event.DocumentEvent?) {
      notifyDataChanged(false)
    }

    override fun insertUpdate(e: javax.swing.event.DocumentEvent?) {
      notifyDataChanged(false)
    }

    override fun removeUpdate(e: javax.swing.event.DocumentEvent?) {
      notifyDataChanged(false)
    }
  }

  private var myDocumentListener: MyDocumentListener? = null

  /**
   * At most one listener instance is attached at a time.
   */
  private fun installDocumentListener() {
    if (myDocumentListener == null) {


      val listener = MyDocumentListener()

      myDocumentListener = listener
      super.getDocument().addDocumentListener(listener)

    }
  }

  /**
   * Requires that a listener is installed; it runs when the init lifetime terminates.
   */
  private fun removeDocumentListener() {
    super.getDocument().removeDocumentListener(myDocumentListener!!)
    myDocumentListener = null
  }

  private fun notifyDataChanged(isFromCombo: Boolean) {
    myListenerList.forEach { it.invoke(isFromCombo) }
  }

  /**
   * Listeners are requested only on a change from disabled to enabled.
   */
  override fun setEnabled(enabled: Boolean) {
    val oldValue = isEnabled
    super.setEnabled(enabled)
    // Listeners are requested only on a change from disabled to enabled, and are added once.
    if (enabled && enabled != oldValue)
      installListeners()
  }

  // endregion


  companion object {
    /**
     * Raising localCookie keeps pullTextFromModel and applyCaretPosition from writing these values
     * back into the field. The text and validation request go out only under the TextChanged
     * trigger and only when the text differs, while the caret and logEvent run on every change.
     */
    private fun pushTextToModel(jb: TextBoxControlJb, box: BeTextBox, z: Boolean) {
      if (jb.localCookie) return
      jb.localCookie = true

      if (box.settings.updateSourceTrigger == UpdateSourceTrigger.TextChanged) {
        if (box.text.value != jb.text) {
          box.text.set(jb.text)
          box.revalidate.fire(ValidationTrigger.ValueChanged)
        }
      }

      box.settings.caret.value = jb.caretPosition

      jb.logEvent(box, BeEventType.TYPING, BeStringData(jb.text))
      jb.localCookie = false
    }

    private fun isTextEmpty(field: JBTextField): Boolean = field.text.isEmpty()
    /**
     * The placeholder shows through emptyText; the repaint makes it appear at once.
     */
    private fun setPlaceholderText(jb: TextBoxControlJb, text: String) {
      jb.emptyText.setText(text)
      jb.repaint()
    }

    /**
     * Updates that arrive while the field is not displayable are dropped and not stored. Deep
     * clones keep the font settings that buildElementGrid writes off the model's own items. The
     * list refreshes only while the popup is open or nothing is selected, so a selection such as
     * one made by selectAll on focus does not pop up the list.
     */
    private fun updateCompletionItems(jb: TextBoxControlJb, items: List<BeCompletionElement>) {
      if (!jb.isDisplayable) return

      val duplicate = ArrayList<BeCompletionElement>(items.size).apply {
        items.forEach {
          add(it.deepClone() as BeCompletionElement)
        }
      }

      jb.mySuggestions = duplicate

      if (jb.myPopupIsShown || jb.selectionStart == jb.selectionEnd)
        jb.updateSuggestions(duplicate)
    }

    /**
     * Equal text is skipped to avoid a needless document change. The write runs as an
     * undo-transparent write action, with localCookie raised so the document listener does not
     * push it back.
     */
    private fun pullTextFromModel(jb: TextBoxControlJb, text: String) {
      if (jb.localCookie) return
      if (jb.text == text) return

      jb.localCookie = true
      DocumentUtil.writeInRunUndoTransparentAction {
        applyText(jb, text)
      }

      jb.localCookie = false
    }

    private fun applyText(jb: TextBoxControlJb, s: String) {
      jb.text = s
    }

    /**
     * Toggling enabled also requests validation, since the result may depend on whether the field
     * is enabled.
     */
    private fun applyEnabled(jb: TextBoxControlJb, box: BeTextBox, z: Boolean) {
      jb.isEnabled = z
      box.revalidate.fire(ValidationTrigger.ValueChanged)
    }

    /**
     * The caret is moved to the end first, and then the whole text is selected.
     */
    private fun selectAllAndMoveCaret(m: BeTextBox, control: TextBoxControlJb) {
      control.caretPosition = control.text.length
      control.selectAll()
    }

    /**
     * Read-only only makes the field non-focusable; setEditable is not called.
     */
    private fun applyReadonly(jb: TextBoxControlJb, z: Boolean) {
      jb.isFocusable = !z
    }

    /**
     * Positions outside 0 to text length are ignored; for "abc", 0 to 3 apply, while -1 or 4 are
     * dropped.
     */
    private fun applyCaretPosition(jb: TextBoxControlJb, i: Int) {
      if (jb.localCookie) return
      jb.localCookie = true
      if (i > jb.text.length || i < 0) {
        jb.localCookie = false
        return
      }
      jb.caretPosition = i
      jb.localCookie = false
    }


    /**
     * Setting the gate lets showPopup pass its first check; a negative index leaves the caret
     * where it is, and localCookie keeps the caret listener from echoing the move to the model.
     */
    private fun showCompletionAt(jb: TextBoxControlJb, i: Int) {
      if (jb.localCookie) return
      jb.localCookie = true
      jb.showNextResults = true

      if(i >= 0)
      jb.caretPosition = i

      jb.showPopup()
      jb.localCookie = false
    }

    private fun detachDocumentListener(jb: TextBoxControlJb) {
      jb.removeDocumentListener()
    }

    /**
     * The whole text is replaced, the caret goes to the end, and the gate is cleared so the
     * follow-up suggestion update does not reopen the popup.
     */
    private fun applyChosenItem(jb: TextBoxControlJb, element: BeCompletionElement) {
      if(element !is BeCompletionItem) return
      jb.text = element.translatedText
      jb.caretPosition = jb.text.length
      jb.showNextResults = false
    }



    /**
     * Packs both width and height to the current rows.
     */
    private fun packPopup(jb: TextBoxControlJb) {
      jb.myCurrentPopup?.pack(true, true)
    }
    private fun packPopupDeferred(jb: TextBoxControlJb) {
      jb.myCurrentPopup?.pack(true, true)
    }
  }

  /**
   * Paints the delegate and reports its insets only while the component's outline is a warning or
   * error; otherwise it draws nothing and takes no space, so the field's layout changes with the
   * validation state.
   */
  private class ErrorBorder(private val errorDelegateBorder: Border) : Border {

    override fun paintBorder(c: Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
      if (hasErrorOutline(c)) {
        errorDelegateBorder.paintBorder(c, g, x, y, width, height)
      }
    }

    override fun getBorderInsets(c: Component): Insets =
            if (hasErrorOutline(c)) errorDelegateBorder.getBorderInsets(c) else JBInsets.emptyInsets()

    override fun isBorderOpaque(): Boolean = false

    companion object {
      /**
       * The outline comes from the component through DarculaUIUtil; no outline counts as no error.
       */
      private fun hasErrorOutline(c: Component): Boolean {
        return DarculaUIUtil.getOutline(c as JComponent)?.let { DarculaUIUtil.isWarningOrError(it) } ?: false
      }
    }
  }

}
