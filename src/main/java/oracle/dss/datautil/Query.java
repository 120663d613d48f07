package oracle.dss.datautil;

/**
 * A query of the OLAP server, from which query accesses are made.
 */
public interface Query {
  /**
   * @return a new query access over this query; its caller releases it
   */
  public QueryAccess createQueryAccess();
}
