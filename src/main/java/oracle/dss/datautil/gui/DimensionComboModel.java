package oracle.dss.datautil.gui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import oracle.dss.metadataManager.common.MDDimension;
import oracle.dss.metadataManager.common.MDHierarchy;
import oracle.dss.metadataManager.common.MDLevel;
import oracle.dss.metadataManager.common.MDObject;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.metadataManager.common.MetadataManagerException;

/**
 * The lists and selections of a time panel's combos: the time dimensions of the metadata, the
 * hierarchies of the selected dimension and the levels of the selected hierarchy. Choosing a
 * dimension refills the hierarchies, choosing a hierarchy refills the levels; a list keeps its
 * selection when the new list holds the same unique ID, else it selects its first item.
 * <p>
 * The level list may begin with the <i>periods level</i>: not a level of the hierarchy but
 * "periods" as such, whatever their level (for a lag of one period rather than one year, say).
 * Its unique ID is <code>PERIODS_LEVEL</code>.
 */
public class DimensionComboModel
{
  /** ID of the dimension combo. */
  public static final int DIMENSION = 0x0001;
  /** ID of the hierarchy combo. */
  public static final int HIERARCHY = 0x0010;
  /** ID of the level combo. */
  public static final int LEVEL = 0x1000;
  /** Unique ID of the periods level. */
  public static final String PERIODS_LEVEL = "period";

  private MetadataManager m_metadataManager;
  /**
   * Made once, so refilling the level list puts back the same object and select finds it by ID.
   */
  private MDLevel m_periodsLevel;
  private boolean m_bPeriodsLevelIncluded = false;
  /**
   * The dependents are the lists refilled when this list's selection changes. A new dimension
   * refills hierarchies and levels, a new hierarchy refills the levels, and a new level refills
   * nothing.
   */
  private ComboList m_dimensions = new ComboList(HIERARCHY | LEVEL);
  private ComboList m_hierarchies = new ComboList(LEVEL);
  private ComboList m_levels = new ComboList(0);

  /**
   * @param metadataManager the metadata the time dimensions come from
   * @param periodsLabel    the label of the periods level
   */
  public DimensionComboModel(MetadataManager metadataManager, String periodsLabel)
  {
    m_metadataManager = metadataManager;
    m_periodsLevel = new MDLevel(PERIODS_LEVEL, periodsLabel);
  }

  /**
   * @param comboID <code>DIMENSION</code>, <code>HIERARCHY</code> or <code>LEVEL</code>
   * @return the model of that combo
   */
  public ComboBoxModel getComboModel(int comboID)
  {
    if (comboID == DIMENSION)
      return m_dimensions;
    // Any ID other than DIMENSION and HIERARCHY gives the level model.
    return (comboID == HIERARCHY) ? m_hierarchies : m_levels;
  }

  /**
   * Sets whether the level list begins with the periods level; takes effect when the level list
   * is next filled (<code>fireComboUpdate(LEVEL)</code>).
   *
   * @param bIncluded <code>true</code> to include the periods level
   */
  public void setPeriodsLevelIncluded(boolean bIncluded)
  {
    m_bPeriodsLevelIncluded = bIncluded;
  }

  /**
   * Fills the lists of the given combos again, from the metadata.
   *
   * @param flags the combo IDs, or'ed together
   * @throws MetadataManagerException if the dimensions cannot be read
   */
  public void fireComboUpdate(int flags) throws MetadataManagerException
  {
    if ((flags & DIMENSION) != 0)
    {
      Vector dims = new Vector();
      MDDimension[] all = m_metadataManager.getDimensions();
      for (int i = 0; i < all.length; i++)
      {
        // Only time dimensions are listed.
        if (all[i].isTimeDimension())
          dims.addElement(all[i]);
      }
      m_dimensions.fill(dims);
    }
    // Runs after the dimension list is filled, so the hierarchies come from the new dimension
    // selection.
    updateLists(flags);
  }

  /**
   * Selects a dimension.
   *
   * @param id the dimension's unique ID; one not in the list leaves the selection as it is
   */
  public void setDimension(String id)
  {
    m_dimensions.select(id);
  }

  /**
   * @return the unique ID of the selected dimension, or <code>null</code>
   */
  public String getDimension()
  {
    return m_dimensions.getSelectedID();
  }

  /**
   * Selects a hierarchy of the selected dimension.
   *
   * @param id the hierarchy's unique ID; one not in the list leaves the selection as it is
   */
  public void setHierarchy(String id)
  {
    m_hierarchies.select(id);
  }

  /**
   * @return the unique ID of the selected hierarchy, or <code>null</code>
   */
  public String getHierarchy()
  {
    return m_hierarchies.getSelectedID();
  }

  /**
   * Selects a level of the selected hierarchy, or the periods level.
   *
   * @param id the level's unique ID; one not in the list leaves the selection as it is
   */
  public void setLevel(String id)
  {
    m_levels.select(id);
  }

  /**
   * @return the unique ID of the selected level, or <code>null</code>
   */
  public String getLevel()
  {
    return m_levels.getSelectedID();
  }

  // fills the hierarchy and level lists, as flagged, from the current selections
  private void updateLists(int flags)
  {
    if ((flags & HIERARCHY) != 0)
    {
      MDDimension dim = (MDDimension)m_dimensions.getSelectedItem();
      m_hierarchies.fill((dim == null) ? new Vector() : dim.getHierarchies());
    }
    if ((flags & LEVEL) != 0)
    {
      Vector levels = new Vector();
      // The periods level goes first, before the hierarchy's levels. A new Vector keeps it out of
      // the hierarchy's own list.
      if (m_bPeriodsLevelIncluded)
        levels.addElement(m_periodsLevel);
      MDHierarchy hier = (MDHierarchy)m_hierarchies.getSelectedItem();
      if (hier != null)
        levels.addAll(hier.getLevels());
      m_levels.fill(levels);
    }
  }

  /**
   * A list of metadata objects whose new selection refills the lists that hang on it.
   */
  private class ComboList extends DefaultComboBoxModel
  {
    private int m_dependents;

    ComboList(int dependents)
    {
      m_dependents = dependents;
    }

    public void setSelectedItem(Object item)
    {
      Object old = getSelectedItem();
      super.setSelectedItem(item);
      // Dependents are refilled only when a different object is selected, which is why old is read
      // before the super call. DefaultComboBoxModel.addElement also calls this when the first item
      // goes into an empty list, which is how a refilled list selects its first item.
      if (old != item)
        updateLists(m_dependents);
    }

    String getSelectedID()
    {
      Object item = getSelectedItem();
      return (item == null) ? null : ((MDObject)item).getUniqueID();
    }

    void select(String id)
    {
      for (int i = 0; i < getSize(); i++)
      {
        // The loop does not break, so if two items share the ID the last one is selected. A null
        // ID matches none.
        if (((MDObject)getElementAt(i)).getUniqueID().equals(id))
          setSelectedItem(getElementAt(i));
      }
    }

    void fill(Vector items)
    {
      // Read before removeAllElements, which clears the selection. select restores it if the new
      // list holds the same ID; otherwise the first item added stays selected.
      String id = getSelectedID();
      removeAllElements();
      for (int i = 0; i < items.size(); i++)
        addElement(items.elementAt(i));
      select(id);
    }
  }
}
