/*
 * Builds a structure view for any PSI file. It finds the registered StructureViewBuilder extension
 * whose implementation class is ProtocolStructureViewBuilder and creates a new instance through
 * that extension's plugin. It returns null if no such extension is registered.
 */
package com.jetbrains.rdclient.fileStructure

import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.lang.PsiStructureViewFactory
import com.intellij.openapi.application.ApplicationManager
import com.intellij.psi.PsiFile

private class ProtocolPsiStructureViewFactory : PsiStructureViewFactory {
  override fun getStructureViewBuilder(psiFile: PsiFile): StructureViewBuilder? {
    return StructureViewBuilder.EP_NAME.extensions.firstOrNull { bean ->
      bean.implementationClass == ProtocolStructureViewBuilder::class.java.name
    }?.let { bean ->
      ApplicationManager.getApplication().instantiateClass<StructureViewBuilder>(bean.implementationClass, bean.pluginDescriptor)
    }
  }
}
