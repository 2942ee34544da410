// Stand-in for the IDE platform's AllIcons: the platform icons that this code names, each a blank
// 16x16 placeholder.
package com.intellij.icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

public final class AllIcons {
  public static final class Actions {
    public static final Icon AddList = new IconManager.BlankIcon(16, 16);
    public static final Icon Help = new IconManager.BlankIcon(16, 16);
    public static final Icon InlayGear = new IconManager.BlankIcon(16, 16);
    public static final Icon More = new IconManager.BlankIcon(16, 16);
    public static final Icon Refresh = new IconManager.BlankIcon(16, 16);
    public static final Icon Search = new IconManager.BlankIcon(16, 16);
    public static final Icon Suspend = new IconManager.BlankIcon(16, 16);
  }

  public static final class CodeWithMe {
    public static final Icon CwmAccessDotOn = new IconManager.BlankIcon(16, 16);
  }

  public static final class FileTypes {
    public static final Icon Any_type = new IconManager.BlankIcon(16, 16);
  }

  public static final class General {
    public static final Icon Add = new IconManager.BlankIcon(16, 16);
    public static final Icon Beta = new IconManager.BlankIcon(16, 16);
    public static final Icon ContextHelp = new IconManager.BlankIcon(16, 16);
    public static final Icon Error = new IconManager.BlankIcon(16, 16);
    public static final Icon Filter = new IconManager.BlankIcon(16, 16);
    public static final Icon Information = new IconManager.BlankIcon(16, 16);
    public static final Icon InspectionsOK = new IconManager.BlankIcon(16, 16);
    public static final Icon LinkDropTriangle = new IconManager.BlankIcon(16, 16);
    public static final Icon ProjectTab = new IconManager.BlankIcon(16, 16);
    public static final Icon Remove = new IconManager.BlankIcon(16, 16);
    public static final Icon Warning = new IconManager.BlankIcon(16, 16);
  }

  public static final class Ide {
    public static final Icon External_link_arrow = new IconManager.BlankIcon(16, 16);
    public static final Icon FatalError = new IconManager.BlankIcon(16, 16);
  }

  public static final class Nodes {
    public static final Icon Plugin = new IconManager.BlankIcon(16, 16);
    public static final Icon Toolbox = new IconManager.BlankIcon(16, 16);
  }

  public static final class Toolbar {
    public static final Icon Unknown = new IconManager.BlankIcon(16, 16);
  }
}
