/*
 * Declares Swing icon constants, each loaded from an SVG resource when the class initializes, by
 * passing a path, a fixed long cache key and zero flags to the platform IconManager. The nested
 * Icons.Products class groups product icons. Every constant goes through the private load helper,
 * which uses this class's class loader. A null path or a null loaded icon makes load throw,
 * through a message-building helper that picks the exception type by an index.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The fields are static finals with initializers, so they are all loaded on first use of the
 * class, and an exception from load stops class initialization.
 */
public final class GatewayCoreIcons {
  @NotNull
  public static final Icon CodeWithMe_64 = load("CodeWithMe_64.svg", -368644884863485871L, 0);
  
  @NotNull
  public static final Icon Link = load("link.svg", -3328933652912948749L, 0);
  
  @NotNull
  public static final Icon Ssh_16 = load("ssh_16.svg", 1015024031237876023L, 0);
  
  @NotNull
  public static final Icon Ssh_32 = load("ssh_32.svg", 8362051381914097155L, 0);
  
  @NotNull
  public static final Icon Ssh_64 = load("ssh_64.svg", 4055810469175237865L, 0);
  
  public static final class Icons {
    /**
     * Each name has a plain entry and an EAP-suffixed entry, and every entry has its own cache
     * key.
     */
    public static final class Products {
      @NotNull
      public static final Icon Appcode = GatewayCoreIcons.load("icons/products/appcode.svg", -2748210308477321672L, 
          0);
      
      @NotNull
      public static final Icon AppcodeEAP = GatewayCoreIcons.load("icons/products/appcodeEAP.svg", -1825545879316784444L, 
          0);
      
      @NotNull
      public static final Icon Clion = GatewayCoreIcons.load("icons/products/clion.svg", 3133576552804832154L, 
          0);
      
      @NotNull
      public static final Icon ClionEAP = GatewayCoreIcons.load("icons/products/clionEAP.svg", 7105818373731770657L, 
          0);
      
      @NotNull
      public static final Icon Goland = GatewayCoreIcons.load("icons/products/goland.svg", 6830389546250217943L, 
          0);
      
      @NotNull
      public static final Icon GolandEAP = GatewayCoreIcons.load("icons/products/golandEAP.svg", 2334864119741527890L, 
          0);
      
      @NotNull
      public static final Icon Idea = GatewayCoreIcons.load("icons/products/idea.svg", 1943780695972364228L, 
          0);
      
      @NotNull
      public static final Icon IdeaEAP = GatewayCoreIcons.load("icons/products/ideaEAP.svg", 5381665282125347783L, 
          0);
      
      @NotNull
      public static final Icon Phpstorm = GatewayCoreIcons.load("icons/products/phpstorm.svg", 8256410242332250119L, 
          0);
      
      @NotNull
      public static final Icon PhpstormEAP = GatewayCoreIcons.load("icons/products/phpstormEAP.svg", -3677600908591488486L, 
          0);
      
      @NotNull
      public static final Icon Pycharm = GatewayCoreIcons.load("icons/products/pycharm.svg", 1504281164264106557L, 
          0);
      
      @NotNull
      public static final Icon PycharmEAP = GatewayCoreIcons.load("icons/products/pycharmEAP.svg", 354033404242321976L, 
          0);
      
      @NotNull
      public static final Icon Rubymine = GatewayCoreIcons.load("icons/products/rubymine.svg", -4401651340516245004L, 
          0);
      
      @NotNull
      public static final Icon RubymineEAP = GatewayCoreIcons.load("icons/products/rubymineEAP.svg", 5810588148683634631L, 
          0);
      
      @NotNull
      public static final Icon Webstorm = GatewayCoreIcons.load("icons/products/webstorm.svg", -234333318124655575L, 
          0);
      
      @NotNull
      public static final Icon WebstormEAP = GatewayCoreIcons.load("icons/products/webstormEAP.svg", 4175629682495306127L, 
          0);
    }
  }
  
  /**
   * Hands path, key and flags to the IconManager singleton together with this class's class
   * loader, and returns the icon only after checking it for null.
   */
  @NotNull
  private static Icon load(@NotNull String path, long cacheKey, int flags) {
    // Index 0 makes the helper throw IllegalArgumentException naming the path parameter.
    if (path == null) {
      $$$reportNull$$$0(0);
    }
    Icon icon = IconManager.getInstance().loadRasterizedIcon(path, GatewayCoreIcons.class.getClassLoader(), cacheKey, 
        flags);
    // Index 1 makes the helper throw IllegalStateException saying load returned null.
    if (icon == null) {
      $$$reportNull$$$0(1);
    }
    return icon;
  }
  
  // Reports a @NotNull violation: 0 = null "path" argument, 1 = null return value of load.
  private static void $$$reportNull$$$0(int index) {
    String template;
    // Index 1 selects a template with two placeholders, and any other index selects one with
    // three.
    switch (index) {
      case 1:
        template = "@NotNull method %s.%s must not return null";
        break;
      default:
        template = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        break;
    } 
    // For index 0 the switches fill args with "path", "icons/GatewayCoreIcons" and "load", giving
    // "Argument for @NotNull parameter 'path' of icons/GatewayCoreIcons.load must not be null".
    Object[] args = new Object[3];
    String value;
    switch (index) {
      case 1:
        value = "icons/GatewayCoreIcons";
        break;
      default:
        value = "path";
        break;
    } 
    args[0] = value;
    switch (index) {
      case 1:
        value = "load";
        break;
      default:
        value = "icons/GatewayCoreIcons";
        break;
    } 
    args[1] = value;
    switch (index) {
      case 1:
        // For index 1, value is left as "load" from the switch above, so args[2] is also "load".
        break;
      default:
        value = "load";
        break;
    } 
    args[2] = value;
    switch (index) {
      case 1:
        // Cuts args to two entries to match the two-placeholder template, giving "@NotNull method
        // icons/GatewayCoreIcons.load must not return null".
        args = new Object[] { args[0], args[1] };
        break;
    } 
    String message = String.format(template, args);
    // Only index 1 throws IllegalStateException here, and every other index falls through to
    // IllegalArgumentException.
    switch (index) {
      case 1:
        throw new IllegalStateException(message);
    } 
    throw new IllegalArgumentException(message);
  }
}
