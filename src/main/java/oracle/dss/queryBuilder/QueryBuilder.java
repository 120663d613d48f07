package oracle.dss.queryBuilder;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.dss.datautil.Query;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.metadataManager.common.MetadataManager;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;

/**
 * The query builder: what its step list model and step views share, that is the query and its
 * metadata, the builder's query accesses, the step views, the label type members are shown in,
 * the error handler and the builder's strings.
 */
public class QueryBuilder {
  private static final String s_bundleName = "oracle.dss.queryBuilder.resource.QueryBuilderBundle";

  private Query m_query;
  private MetadataManager m_metadataManager;
  private ErrorHandler m_errorHandler = new DefaultErrorHandler();
  private String m_displayMemberLabelType = "longName";
  private QueryAccessHolder m_availableQueryAccess;
  private QueryAccessHolder m_selectedQueryAccess;
  /**
   * Takes this before the constructor body has run. The query and the metadata manager are still
   * null while the manager is being built.
   */
  private StepViewManager m_stepViewManager = new StepViewManager(this);
  private boolean m_qualifierVisible = true;

  /**
   * @param query           the query whose members are chosen
   * @param metadataManager the query's metadata
   */
  public QueryBuilder(Query query, MetadataManager metadataManager) {
    m_query = query;
    m_metadataManager = metadataManager;
    // The two holders share one query, but each calls createQueryAccess on its own, when it is
    // first asked for its query access.
    m_availableQueryAccess = new QueryAccessHolder(query);
    m_selectedQueryAccess = new QueryAccessHolder(query);
  }

  /**
   * @param key the string's key
   * @return the builder's string of that key, in the default locale
   */
  public static String getIntlString(String key) {
    // Always looked up in the default locale, like getLocale. A missing key throws
    // MissingResourceException.
    return ResourceBundle.getBundle(s_bundleName).getString(key);
  }

  /**
   * @return the label type members are shown in, <code>longName</code> unless set
   */
  public String getDisplayMemberLabelType() {
    return m_displayMemberLabelType;
  }

  /**
   * @param labelType the label type members are shown in, for instance <code>shortName</code>
   */
  public void setDisplayMemberLabelType(String labelType) {
    m_displayMemberLabelType = labelType;
  }

  /**
   * @return the query's metadata
   */
  public MetadataManager getMetadataManager() {
    return m_metadataManager;
  }

  /**
   * @return the error handler, a <code>DefaultErrorHandler</code> unless set
   */
  public ErrorHandler getErrorHandler() {
    return m_errorHandler;
  }

  /**
   * @param errorHandler the error handler
   */
  public void setErrorHandler(ErrorHandler errorHandler) {
    m_errorHandler = errorHandler;
  }

  /**
   * @return the query
   */
  public Query getQuery() {
    return m_query;
  }

  /**
   * @return the query access for the members a user can choose from
   */
  public QueryAccessHolder getAvailableQueryAccess() {
    return m_availableQueryAccess;
  }

  /**
   * @return the query access that holds the builder's selection
   */
  public QueryAccessHolder getSelectedQueryAccess() {
    return m_selectedQueryAccess;
  }

  /**
   * @return the manager of the step views
   */
  public StepViewManager getStepViewManager() {
    return m_stepViewManager;
  }

  /**
   * @return the locale of the builder's strings, the default locale
   */
  public Locale getLocale() {
    return Locale.getDefault();
  }

  /**
   * @return whether step views let the user qualify measures by members of other dimensions;
   *         true unless set
   */
  public boolean isQualifierVisible() {
    return m_qualifierVisible;
  }

  /**
   * @param visible whether step views let the user qualify measures
   */
  public void setQualifierVisible(boolean visible) {
    m_qualifierVisible = visible;
  }

  /**
   * A query access of the builder, made from the builder's query when first asked for.
   */
  public static class QueryAccessHolder {
    private Query m_query;
    private QueryAccess m_queryAccess;

    /**
     * @param query the query to make the query access from
     */
    public QueryAccessHolder(Query query) {
      m_query = query;
    }

    /**
     * @return the query access
     */
    public QueryAccess getQueryAccess() {
      // Made on the first call and then kept. A null query fails here, not in the constructor.
      if (m_queryAccess == null) {
        m_queryAccess = m_query.createQueryAccess();
      }
      return m_queryAccess;
    }
  }
}
