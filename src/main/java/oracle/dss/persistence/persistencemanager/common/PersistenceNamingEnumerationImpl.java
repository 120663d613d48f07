package oracle.dss.persistence.persistencemanager.common;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

import oracle.dss.bicontext.BINamingEnumeration;
import oracle.dss.bicontext.BIPartialResultException;
import oracle.dss.bicontext.BISizeLimitExceededException;
import oracle.dss.persistence.resource.PersistenceCommonBundle;

/**
 * <code>PersistenceNamingEnumerationImpl</code> - Persistence Manager NamingEnumeration implementation.
 */
public class PersistenceNamingEnumerationImpl extends BINamingEnumeration
{

  /**
   * A limit of 0 or less, -1 by default, means no cap.
   */
  private int m_limit   = -1;
  /**
   * Counts items returned by next() only; nextElement() called directly is not counted.
   */
  private int m_counter = 0;
  private boolean m_partial = false;

  
  /**
   * <code>PersistenceNamingEnumerationImpl</code> . Constructor for the PersistenceNamingEnumerationImpl object.
   *
   * @param e The source of all search results to extract.
   */
  public PersistenceNamingEnumerationImpl(Enumeration e)
  {
    super(e);
  }


  /**
   * <code>PersistenceNamingEnumerationImpl</code> . Constructor for the PersistenceNamingEnumerationImpl object.
   *
   * @param source The source of all search results to extract.
   */
  public PersistenceNamingEnumerationImpl(Vector source)
  {
      super(source);
  }

  /**
   * <code>PersistenceNamingEnumerationImpl</code> . Constructor for the PersistenceNamingEnumerationImpl object.
   * This constructor allows using a partial list of search results.
   * @param e The source of all search results to extract.
   * @param partial Determines if this list is a partial list.
   */
  public PersistenceNamingEnumerationImpl(Enumeration e, boolean partial)
  {
    super(e);
    m_partial = partial;
  }


  /**
   * <code>PersistenceNamingEnumerationImpl</code> . Constructor for the PersistenceNamingEnumerationImpl object.
   * This constructor allows using a partial list of search results.
   * @param source The source of all search results to extract.
   * @param partial Determines if this list is a partial list.
   */
  public PersistenceNamingEnumerationImpl(Vector source, boolean partial)
  {
      super(source);
      m_partial = partial;
  }

  /**
   * <code>PersistenceNamingEnumerationImpl</code> . Constructor for the PersistenceNamingEnumerationImpl object.
   * This constructor allows using a partial list of search results.
   * In addition, a limit of the number of items is imposed.  If more items than the limit
   * are requested, a SizeLimitExceededException will be thrown.
   *
   * @param e The source of all search results to extract.
   * @param limit The number of Search Results to allow.
   * @param partial Determines if this list is a partial list.
   */
  public PersistenceNamingEnumerationImpl(Enumeration e, int limit, boolean partial)
  {
    // The limit is set after the partial constructor, so both options apply.
    this(e, partial);
    m_limit = limit;
  }


  /**
   * <code>PersistenceNamingEnumerationImpl</code> . Constructor for the PersistenceNamingEnumerationImpl object.
   * This constructor allows using a partial list of search results.
   * In addition, a limit of the number of items is imposed.  If more items than the limit
   * are requested, a SizeLimitExceededException will be thrown.
   *
   * @param source The source of all search results to extract.
   * @param limit The number of Search Results to allow.
   * @param partial Determines if this list is a partial list.
   */
  public PersistenceNamingEnumerationImpl(Vector source, int limit, boolean partial)
  {
      this(source, partial);
      m_limit = limit;
  }



  /**
   * <code>hasMore</code>. Indicates whether there is more to iterate through in the enumeration.
   *
   * @exception PartialResultException - Thrown if java.util.Enumeration.hasMoreElements() returns false and the partial flag is set.
   * @return true if there is more, false otherwise.
   */
  public boolean hasMore() throws NamingException
  {
    // For a partial list, running out throws instead of returning false, so callers using
    // hasMore() never see a normal end. hasMoreElements() does not throw.
    if ((hasMoreElements() == false) && (m_partial))
      throw new BIPartialResultException(PersistenceCommonBundle.class, "14080",  null);
    
    return hasMoreElements();
  }

  /**
   * <code>next</code>. Return the next item in the enumeration.
   *
   * @exception SizeLimitExceedException - Thrown if java.util.Enumeration.hasMoreElements() returns true but the
   *            limit has been exceeded.
   * @return Object - The Persistence SearchResult Object.
   */
  public Object next() throws NamingException
  {
    if (hasMoreElements())
    {
      // Throws once m_limit items were given and more remain. With limit 3 the fourth call throws;
      // if exactly 3 exist, the fourth call throws NoSuchElementException instead.
      if ((m_limit > 0) && (m_counter == m_limit))
        throw new BISizeLimitExceededException(PersistenceCommonBundle.class, "14081", null);

      // Otherwise grab the next item, increment the counter, and return the item.
      m_counter++;
      return nextElement();
    }
    else
      throw new NoSuchElementException();
  }

}
