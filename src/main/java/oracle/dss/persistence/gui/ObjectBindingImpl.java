package oracle.dss.persistence.gui;

import oracle.dss.bicontext.BIContext;
import oracle.dss.bicontext.BISearchResult;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.persistence.ObjectBinding;
import oracle.dss.util.persistence.StringXMLizable;

/**
 * An implementation of the ObjectBinding interface
 * 
 * This ObjectBinding allows access to the properties of the erstwhile 
 * <code>BISearchResult</code> interface, without publicizing the interface 
 * containing those.
 * 
 * 
 * @see ObjectBinding
 */
public class ObjectBindingImpl implements ObjectBinding
{
	private BISearchResult m_obj = null;
	private ErrorHandler m_errorHandler = new DefaultErrorHandler();
	private BIContext m_ctx = null; 
	
	private ObjectBindingImpl(){super();}
	
	/**
	 * Constructor for the ObjectBindingImpl class.  Gets no error handler reference,
	 * so defaults to the DefaultErrorHandler
	 * 
	 * @param obj The <code>BISearchResult</code> to encapsulate
	 * @param ibi The <code>BIContext</code> containing the object
	 */
	public ObjectBindingImpl(BISearchResult obj, BIContext ibi)
	{
		// A null result is only logged, not rejected. The getters then log again and return null.
		if(obj == null)
			m_errorHandler.log("Null object is passed", this.getClass().getName(),
				"public ObjectBindingImpl(BISearchResult obj)");
		m_obj = obj;
		m_ctx = ibi;
	}
	
	/**
	 * Constructor for the ObjectBindingImpl class.  Gets the reference to the error handler
	 * of the CustomObjectManager that created this ObjectBinding
	 * 
	 * @param obj The <code>BISearchResult</code> to encapsulate
	 * @param ibi The <code>BIContext</code> containing the object
	 * @param eh  The <code>ErrorHandler</code> to use for this class's error logging
	 */
	public ObjectBindingImpl(BISearchResult obj, BIContext ibi, ErrorHandler eh)
	{
		// A null handler leaves the DefaultErrorHandler in place, so logging below never has a
		// null handler.
		if(eh != null)
			m_errorHandler = eh;
		if(obj == null)
			m_errorHandler.log("Null object is passed", this.getClass().getName(),
				"public ObjectBindingImpl(BISearchResult obj)");
		m_obj = obj;
		m_ctx = ibi; 
	}	
	
	/**
	 * Method to get the <code>StringXMLizable</code> object that is contained within
	 * the <code>ObjectBinding</code>
	 * 
	 * @return returns the <code>StringXMLizable</code> object encapsulated within this
	 * 		   <code>ObjectBinding</code>
	 */
	public StringXMLizable getObject()
	{
		if(m_obj != null)
		{
			try {
				// Any failure, including a stored object that is not StringXMLizable, goes to the
				// error handler and returns null instead of throwing.
				return (StringXMLizable)m_obj.getObject();
			} catch (Exception e) {
				m_errorHandler.error(e, this.getClass().getName(), "getObject");
			}
			
			return null;
		}
		else
		{
			m_errorHandler.log("A Null object is bound in this ObjectBinding", this.getClass().getName(),
				"public StringXMLizable getObject()");
			return null;
		}	
	}
	
	/**
	 * Method to get the label name of the <code>StringXMLizable</code> object that is contained within
	 * the ObjectBinding
	 * 
	 * @return returns the label of the <code>StringXMLizable</code> object encapsulated within this
	 * 		   ObjectBinding
	 */
	public String getLabelName()
	{
		if(m_obj != null)
			return m_obj.getName();
		else
		{
			m_errorHandler.log("A Null object is bound in this ObjectBinding: can't get a name", this.getClass().getName(),
				"public String getLabelName()");
			return null;
		}	
	}

	/**
	 * Method used internally by the <code>CustomObjectManager</code> to delete <code>ObjectBinding</code> references
	 *
	 * @return returns the <code>oracle.dss.bicontext.BIContext</code> containing the object
	 * 
	 * @hide
	 */
	public Object getBIContext() 
	{
		// The return type is Object so that BIContext is not exposed through the ObjectBinding
		// interface. CustomObjectManagerImpl casts it back.
		return m_ctx;
	}
	/**
	 * Use this method to register an error handler for the ObjectBinding.  This is used by
	 * the CustomObject manager to pass in it's own error handler.
	 * 
	 * @param eh the error handler to register for the ObjectBinding
	 */
	public void setErrorHandler(ErrorHandler eh)
	{
		// Unlike the constructor, this setter accepts null. A later log or error call would then
		// throw a NullPointerException.
		m_errorHandler = eh;
	}
	
}
