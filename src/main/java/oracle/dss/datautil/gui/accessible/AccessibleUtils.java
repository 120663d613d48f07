package oracle.dss.datautil.gui.accessible;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRelation;
import javax.swing.JLabel;

/**
 * Helpers for the accessibility of the builders' panels.
 */
public class AccessibleUtils
{
  /**
   * Makes a label the accessible label of a component, so that a screen reader reads the label
   * with the component.
   *
   * @param label        the label
   * @param target       the component it labels
   * @param bSwingLabel  whether to set the label's Swing <code>labelFor</code> as well (which also
   *                     gives the label's mnemonic to the component)
   */
  public static void setLabelFor(JLabel label, Component target, boolean bSwingLabel)
  {
    if (bSwingLabel)
      label.setLabelFor(target);
    // Added whatever bSwingLabel is, so assistive tools pair the two even when the mnemonic stays
    // on the label.
    label.getAccessibleContext().getAccessibleRelationSet().add(
        new AccessibleRelation(AccessibleRelation.LABEL_FOR, target));
    // The reverse relation needs the target's own accessible context, which only Accessible
    // components have.
    if (target instanceof Accessible)
      ((Accessible)target).getAccessibleContext().getAccessibleRelationSet().add(
          new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
  }
}
