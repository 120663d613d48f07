package oracle.dss.datautil.gui.hierLevel;

import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box that stands for a link within a step's sentence: a change of its item changes the
 * sentence. Items can be disabled, the item "|" is a separator, and its selection can be changed
 * silently, without item or action events.
 */
public class HyperLinkCombo extends JComboBox {
  /**
   * The item drawn as a separator.
   */
  public static final String SEPARATOR = "|";

  private Vector m_disabledItems = new Vector();
  private Object m_moreItem;
  private Object m_previousItem;
  private boolean m_blnSilent;
  private boolean m_blnFireSilently;

  /**
   * Replaces the items, without events; the first one is selected.
   *
   * @param items the items
   */
  public void setItems(Vector items) {
    // DefaultComboBoxModel itself selects the first item of a nonempty Vector. m_previousItem is
    // not reset here.
    setModel(new DefaultComboBoxModel(items));
  }

  /**
   * Selects an item unless it is disabled or a separator.
   */
  public void setSelectedItem(Object item) {
    // A null item passes unless null was disabled.
    if (isItemEnabled(item) && !SEPARATOR.equals(item)) {
      super.setSelectedItem(item);
    }
  }

  /**
   * Selects an item without item or action events.
   *
   * @param item the item
   */
  public void setSelectedItemSilently(Object item) {
    m_blnFireSilently = true;
    // The finally resets the flag even if selecting throws, so later changes fire events again.
    try {
      setSelectedItem(item);
    }
    finally {
      m_blnFireSilently = false;
    }
  }

  /**
   * Selects again, without events, the item that was selected before the current one.
   */
  public void restoreSilently() {
    // When there was no earlier selection, this selects null.
    setSelectedItemSilently(m_previousItem);
  }

  /**
   * @return whether the combo was marked silent, as it is after restoring an item
   */
  public boolean isSilent() {
    return m_blnSilent;
  }

  /**
   * @param silent whether the combo is marked silent
   */
  public void setSilent(boolean silent) {
    m_blnSilent = silent;
  }

  /**
   * @return whether the combo stands for a link: true unless it is editable
   */
  public boolean isHyperLink() {
    return !isEditable();
  }

  /**
   * @param item an item
   * @return whether it can be selected
   */
  public boolean isItemEnabled(Object item) {
    return !m_disabledItems.contains(item);
  }

  /**
   * @param item an item to let the user select
   */
  public void enableItem(Object item) {
    m_disabledItems.removeElement(item);
    repaint();
  }

  /**
   * @param item an item to draw greyed, that cannot be selected
   */
  public void disableItem(Object item) {
    // The check keeps one copy per item, so a single enableItem, which removes one copy, enables
    // it again.
    if (!m_disabledItems.contains(item)) {
      m_disabledItems.addElement(item);
    }
    repaint();
  }

  /**
   * @param item the item that opens a list of more items, for <code>setMoreEnabled</code>
   */
  public void setMoreItem(Object item) {
    m_moreItem = item;
  }

  /**
   * @param enabled whether the item that opens a list of more items can be selected
   */
  public void setMoreEnabled(boolean enabled) {
    if (enabled) {
      enableItem(m_moreItem);
    }
    else {
      disableItem(m_moreItem);
    }
  }

  /**
   * Keeps the item selected before the new one, for <code>restoreSilently</code>.
   */
  protected void selectedItemChanged() {
    // Must run before the super call, which overwrites selectedItemReminder with the new
    // selection.
    m_previousItem = selectedItemReminder;
    super.selectedItemChanged();
  }

  protected void fireItemStateChanged(ItemEvent evt) {
    // Events are suppressed only during setSelectedItemSilently.
    if (!m_blnFireSilently) {
      super.fireItemStateChanged(evt);
    }
  }

  protected void fireActionEvent() {
    if (!m_blnFireSilently) {
      super.fireActionEvent();
    }
  }
}
