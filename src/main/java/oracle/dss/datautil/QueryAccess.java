package oracle.dss.datautil;

import java.util.Hashtable;

import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.Selection;
import oracle.dss.util.DataAccess;

/**
 * Reads the members of selections from the OLAP server: a selection's members, and the members
 * of the selection it holds, drilled.
 */
public interface QueryAccess {
  /**
   * Sets the selection whose members <code>getDataAccess(String)</code> gives; undoes earlier
   * drills.
   *
   * @param selection the selection
   */
  public void setSelection(Selection selection);

  /**
   * @param selection a selection
   * @return the members of the selection's steps; the caller releases it
   */
  public DataAccess getDataAccess(Selection selection);

  /**
   * @param dimension the dimension of the selection this query access holds
   * @return the members of that selection, with the drills made since it was set
   */
  public DataAccess getDataAccess(String dimension);

  /**
   * Drills a member of the held selection's member list.
   *
   * @param dimension    the dimension of the held selection
   * @param value        the member's value
   * @param action       above 0 adds the member's children to the list, else removes its
   *                     descendants
   * @param hierarchical whether added children go right after their parent (else at the end)
   */
  public void drillList(String dimension, String value, int action, boolean hierarchical);

  /**
   * Releases the query access and the data accesses it gave.
   */
  public void release();

  /**
   * @param measure a measure's unique ID
   * @param members the members to fix, by dimension unique ID, or <code>null</code> for none
   * @param type    the metadata type that names the dimensions: <code>dimName</code> for their
   *                unique IDs, or a label type
   * @return a QDR over the measure's dimensions, fixed to the given members
   */
  public OlapQDR getQDR(String measure, Hashtable members, String type);

  /**
   * @param dimension a dimension's unique ID
   * @return all the dimension's members; the caller releases it
   */
  public DataAccess getDimensionMembers(String dimension);
}
