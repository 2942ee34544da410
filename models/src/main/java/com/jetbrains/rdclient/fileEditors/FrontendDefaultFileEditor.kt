/*
 * Shows a file as an editor whose Swing component is built from a backend editor model, while most
 * state hooks do nothing: it never reports changes, keeps no editor state and has nothing to
 * dispose.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorState
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ex.IdeFocusTraversalPolicy
import com.jetbrains.rd.ide.model.BeFileEditorModel
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrThrow

import java.beans.PropertyChangeListener

import javax.swing.JComponent

class FrontendDefaultFileEditor(private val _file: VirtualFile,
                                editorLifetime: Lifetime,
                                private val editorModel: BeFileEditorModel,
                                private val structureViewBuilder : StructureViewBuilder? = null) : UserDataHolderBase(), FileEditor {

  /**
   * Built on first access rather than at construction and tied to the editor lifetime passed in;
   * getComponent and getPreferredFocusedComponent share this one instance.
   */
  private val beComponent : JComponent by lazy { editorModel.content.getView(editorLifetime) }

  override fun getComponent(): JComponent = beComponent
  override fun getPreferredFocusedComponent(): JComponent? = IdeFocusTraversalPolicy.getPreferredFocusedComponent(beComponent)

  /**
   * valueOrThrow throws if the model's name property has no value yet.
   */
  override fun getName(): String = editorModel.name.valueOrThrow
  override fun getStructureViewBuilder(): StructureViewBuilder? = structureViewBuilder
  override fun setState(state: FileEditorState) {}
  override fun isModified(): Boolean = false
  /**
   * Validity follows only the file; the model and its lifetime are not checked.
   */
  override fun isValid(): Boolean = _file.isValid

  override fun addPropertyChangeListener(listener: PropertyChangeListener) {}
  override fun removePropertyChangeListener(listener: PropertyChangeListener) {}

  override fun getFile(): VirtualFile = _file

  override fun dispose() {}
}
