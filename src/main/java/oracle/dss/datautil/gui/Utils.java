package oracle.dss.datautil.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JComboBox;

/**
 * Helpers shared by the builders' panels.
 */
public class Utils {
  /**
   * @param cls  the class the image's name is relative to
   * @param name the image's resource name, for instance <code>images/members.gif</code>
   * @return the image, or <code>null</code> when there is no such resource
   */
  public static Image getImageResource(Class cls, String name) {
    // Resolved relative to the package of cls unless the name starts with "/".
    URL url = cls.getResource(name);
    // The toolkit may load the image only when it is first drawn.
    return (url == null) ? null : Toolkit.getDefaultToolkit().getImage(url);
  }

  /**
   * @param combo a combo box
   * @param item  an item
   * @return the index of the first of the combo's items equal to <code>item</code>, or -1
   */
  public static int indexOf(JComboBox combo, Object item) {
    for (int i = 0; i < combo.getItemCount(); i++) {
      // A null item matches only a null entry.
      if ((item == null) ? (combo.getItemAt(i) == null) : item.equals(combo.getItemAt(i))) {
        return i;
      }
    }
    return -1;
  }
}
