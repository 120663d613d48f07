package oracle.dss.selection;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A qualified data reference: the dimensions of a measure's data other than the one a step
 * runs over, each fixed to one of its members or left open.
 */
public class OlapQDR {
  private Vector m_dimensions = new Vector();
  private Hashtable m_members = new Hashtable();

  /**
   * Fixes a dimension to a member, adding the dimension after the others if it is new.
   *
   * @param dimension the dimension's unique ID
   * @param member    the member's value, or <code>null</code> to leave the dimension open
   */
  public void setDimMember(String dimension, String member) {
    // An open dimension stays in the list, so getDimensions still lists it.
    if (!m_dimensions.contains(dimension)) {
      m_dimensions.addElement(dimension);
    }
    // Hashtable rejects null values, so an open dimension is removed rather than stored as null.
    if (member == null) {
      m_members.remove(dimension);
    }
    else {
      m_members.put(dimension, member);
    }
  }

  /**
   * @param dimension a dimension's unique ID
   * @return the member the dimension is fixed to, or <code>null</code>
   */
  public String getDimMember(String dimension) {
    return (String)m_members.get(dimension);
  }

  /**
   * @return the unique IDs of the dimensions, in the order they were added
   */
  public Vector getDimensions() {
    // Returns the live list, so changes to it change this QDR.
    return m_dimensions;
  }
}
