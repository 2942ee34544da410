// Stand-in for the IDE platform's TypedAction: typing in an editor goes through the raw handler, which each
// com.intellij.rawEditorTypedHandler extension wraps (made with the handler before it); the innermost handler types
// the character at the caret.
package com.intellij.openapi.editor.actionSystem;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.ExtensionPointName;

public final class TypedAction {
  private static final ExtensionPointName<EditorTypedHandlerBean> RAW_EP = ExtensionPointName.create("com.intellij.rawEditorTypedHandler");
  private static final TypedAction INSTANCE = new TypedAction();
  private TypedActionHandler rawHandler;

  public static TypedAction getInstance() { return INSTANCE; }

  public synchronized TypedActionHandler getRawHandler() {
    if (rawHandler == null) {
      // Inserts at the caret only: unlike the platform, any selection stays and overwrite mode is
      // ignored.
      TypedActionHandler handler = (editor, c, context) -> {
        Document document = editor.getDocument();
        int offset = editor.getCaretModel().getOffset();
        document.insertString(offset, String.valueOf(c));
        editor.getCaretModel().moveToOffset(offset + 1);
      };
      for (EditorTypedHandlerBean bean : RAW_EP.getExtensionList()) {
        try {
          handler = (TypedActionHandler)Class.forName(bean.implementationClass, true, TypedAction.class.getClassLoader())
            .getConstructor(TypedActionHandler.class).newInstance(handler);
        }
        catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Cannot create typed handler " + bean.implementationClass, e);
        }
      }
      rawHandler = handler;
    }
    return rawHandler;
  }

  public void actionPerformed(Editor editor, char charTyped, DataContext dataContext) {
    getRawHandler().execute(editor, charTyped, dataContext);
  }
}
