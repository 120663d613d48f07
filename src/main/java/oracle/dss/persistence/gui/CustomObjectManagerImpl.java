package oracle.dss.persistence.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.bicontext.BIContext;
import oracle.dss.bicontext.BINoInitialContextException;
import oracle.dss.bicontext.BISearchControls;
import oracle.dss.bicontext.BISearchResult;
import oracle.dss.persistence.persistencemanager.common.PersistenceManager;
import oracle.dss.persistence.resource.PersistenceCommonBundle;
import oracle.dss.util.DefaultErrorHandler;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.persistence.CustomObjectManager;
import oracle.dss.util.persistence.ObjectBinding;
import oracle.dss.util.persistence.StringXMLizable;

/**
 * A class that provides methods for storing and retrieving objects in a <code> BIContext</code>
 * (for example, an Oracle persistence database or an LDAP server). These objects must implement
 * the StringXMLizable interface. <p>
 * 
 * The CustomObjectManager provides the {@link #loadObjectByType loadObjectByType} method to load 
 * an object and the {@link #saveObjectByType saveObjectByType} method to save an object. Both methods
 * show a PersistenceObjectChooser dialog whose parent is the frame or dialog set with
 * {@link #setParentFrame setParentFrame} or {@link #setParentDialog setParentDialog}. The objectType
 * parameter is used to set the filter for the PersistenceObjectChooser dialog (for instance, when
 * performing an open or save as operation, only objects of the given type are shown). <p>
 * 
 * For example, an object of type "pSet" can be loaded and saved in the following manner:<ol>
 * <li> Create a CustomObjectManager for a root <code>BIContext</code>.
 *      <br><code> oracle.dss.util.persistence.CustomObjectManager com = 
 *	new oracle.dss.persistence.gui.CustomObjectManagerImpl(root); </code>
 * <li> If necessary, set a different ErrorHandler, for instance to avoid error dialogs while a
 *      number of operations are performed in sequence.
 *      <br><code> com.setErrorHandler(myErrorHandler); </code>
 * <li> Load the object. The returned <code>ObjectBinding</code> holds the chosen object, which needs
 *      to be cast to its actual type.
 *      <br><code> import oracle.dss.util.persistence.ObjectBinding; <br>
 *      ObjectBinding objectBinding = com.loadObjectByType("pSet"); <br>
 *      StringXMLizable myLoadedPropertySet = objectBinding.getObject(); </code>
 * <li> Save the object. The user can choose a name in the PersistenceObjectChooser dialog.
 *      <br><code> ObjectBinding newObject = com.saveObjectByType("pSet", myLoadedPropertySet); 
 *      </code>
 * </ol>
 *
 * @see StringXMLizable
 */
public class CustomObjectManagerImpl implements CustomObjectManager
{
	/**
	 * Holder for the initial <code> BIContext</code> object that is passed into the constructor
	 */
	private BIContext m_userRootContext = null;

	/**
	 * Holder for all of the possible starting locations (homes and roots) available for initialization.  
	 */
	private BIContext[] m_initContextPaths;
	
	// the root context as a persistence manager.
	private PersistenceManager m_pm = null;
	private String m_selectedName;
	private String m_selectedPath;
	private String m_favoritePath;
	private ErrorHandler m_errorHandler = new DefaultErrorHandler();
	private boolean m_testingFlag = false; 
	private HelpProvider m_helpProvider = null;
	private Locale m_locale = null;
	private Window m_parent = new Frame();
	private String m_homePath;

    /**
     * Object name used in testing mode
     */
    public final static String DEFAULT_NAME = "object";
	
	private CustomObjectManagerImpl()
	{
		super();
	}
	
    /**
     * A reference to the store is gotten via the BIContext passed in to the method.
     * 
     * @param root A root <code>BIContext</code>.
      *@throws oracle.dss.bicontext.BINoInitialContextException 
     */
    public CustomObjectManagerImpl( BIContext root ) throws BINoInitialContextException
    {
    	// An empty current directory is not null, so it counts as a favorite path unless it equals
    	// the home path.
    	this(root, "");
    }
    
    /**
     * A reference to the store is gotten via the <code>BIContext</code> passed in to the method.
     * If a <code>null</code> <code>BIContext</code> is passed in, a 
     * <code>BINoInitialContextException</code> is thrown. The <code>String</code> that 
     * indicates the name of the current directory is the initial directory that will appear selected in the 
     * <code>PersistenceObjectChooser</code>.
     * 
     * @param root A root <code>BIContext</code>.
     * @param currDir <code>String</code> that indicates the name of the current directory
 	 * @throws oracle.dss.bicontext.BINoInitialContextException 
     */
    public CustomObjectManagerImpl( BIContext root, String currDir ) throws BINoInitialContextException
    {
        if (root != null) 
        {
        	m_userRootContext = root;
        	// The root must also be a PersistenceManager. Otherwise this cast throws a
        	// ClassCastException.
        	m_pm = (PersistenceManager) root;
			// With this constructor the root is the only context that listAllObjects searches.
			m_initContextPaths = new PersistenceManager[1];
			m_initContextPaths[0] = root;
        	m_selectedName = "";
        	m_selectedPath = "";
        	m_favoritePath = currDir;
        }
        else
        {
        	throw new BINoInitialContextException(
					PersistenceCommonBundle.class,
					"14053",
					null);

        }
    }

    /**
     * Method to initialize the CustomObjectManager with the passed in home and root objects.  The CustomObjectManager
     * searches the contexts in the order of the BIContext list.  Due to potential recursion issues
     * during search, it's advisable for the developer to ensure that contexts whose paths are hierarchically related (for example
     * "/Public/My Folder/My Other Folder" and "/Public/My Folder) are not passed in.  Also, null object references and object
     * homes whose paths are the same are not allowed
     * 
     * @param root A root <code>BIContext</code>.
     * @param currDir <code>String</code> that indicates the name of the current directory
     * @param contextPaths a <code>BIContext</code> array of the contexts to search
     * @throws oracle.dss.bicontext.BINoInitialContextException 
     */
    public CustomObjectManagerImpl(BIContext root, String currDir, BIContext[] contextPaths) throws BINoInitialContextException
    {
        if (root != null) 
        {
        	m_userRootContext = root;
			// The array is stored as given. A null array, or a null element, is caught by the
			// generic handler in listAllObjects.
			m_initContextPaths = contextPaths;
        	m_pm = (PersistenceManager) root;
        	m_favoritePath = currDir;
        }
        else
        {
        	throw new BINoInitialContextException(
					PersistenceCommonBundle.class,
					"14053",
					null);

        }
    }    
    
    /**
     * Sets the directory that will be the current working directory of the <code>PersistenceObjectChooser</code> used to
     * open/save objects
     * 
     * @param currDir The full path associated with the current directory
     */
    public void setFavoritePath(String currDir)
    {
    	m_favoritePath = currDir;
    }
    
    /**
     * Sets the home directory for the <code>CustomObjectManager</code>
     * 
     * @param currDir the full path to use as the home directory
     */
    public void setHomeDirectoryPath(String currDir)
    {
    	m_homePath = currDir;
    	// Setting the home path also resets the favorite path. A later setFavoritePath call is
    	// needed to start somewhere else.
    	m_favoritePath = m_homePath;
    }    
    
    /**
     * Main search and load method that loads an object through the Persistence Manager.
     * It works as follows:
     * <ul><li> This method shows a dialog filtered on objects of type <code>objectType</code>,
     * </li><li> It then queries the user to choose which object to load
     * </li><li> What is returned is an ObjectBinding which contains the user-specified object, or null
     *        if nothing was chosen or found.
     * </li></ul>
     * 
     * @param objectType The user-created type of the object to load
     * 
     * @return ObjectBinding This is the binding which contains the <code>StringXMLizable</code> that was selected
     * 							 by the user.
     */
    public ObjectBinding loadObjectByType(String objectType)
    {
    	PersistenceObjectChooser poc = new PersistenceObjectChooser(m_pm);
    	if(m_helpProvider != null)
    		poc.setHelpProvider(m_helpProvider);
        if(m_locale != null)
    		poc.setLocale(m_locale);
		String objectDescription = null;
		try
		{
			if (objectType != null && !objectType.equals(""))
			{
				objectDescription = PersistenceUtilities.getUIMessageBundle(m_locale).getString(objectType);
			}
		}
		catch(MissingResourceException e)
		{
			// fall back to the type name
		}
		
		if(objectDescription == null)
			objectDescription = objectType;
		BasicPersistenceObjectFilter bpof = new BasicPersistenceObjectFilter(objectType, objectDescription);
		poc.addPersistenceObjectFilter(bpof);
		poc.setDefaultPersistenceObjectFilter(objectType);
		// The favorite path is applied only when it differs from the home path. When they are
		// equal, the chooser is left to start at the home directory set below.
		if((m_favoritePath != null) && (!m_favoritePath.equals(m_homePath)))
			poc.setCurrentDirectoryPath(m_favoritePath);
		if(m_homePath != null)
		{
			poc.setHomeDirectoryPath(this.m_homePath);
		}
		// In testing mode no dialog is shown, so the flow continues as if the user had accepted.
		int results = PersistenceObjectChooser.APPROVE_OPTION;  //assume open works for testing
		if(!m_testingFlag)
		{
			// If the parent is neither a Frame nor a Dialog, no dialog is shown and results stays
			// APPROVE_OPTION.
			if(m_parent instanceof Frame)
				results = poc.showOpenDialog((Frame)m_parent);
			else if(m_parent instanceof Dialog)
				results = poc.showOpenDialog((Dialog)m_parent);
		}
		
		try {
			if (results == PersistenceObjectChooser.APPROVE_OPTION)
			{
				if(!m_testingFlag)
				{
					m_selectedPath = poc.getSelectedObjectPathName();
					m_selectedName = poc.getSelectedObjectName();
				}
				else
				{
					m_selectedPath = m_favoritePath;
					m_selectedName = CustomObjectManagerImpl.DEFAULT_NAME;
				}
				// we only filter the top level ...and there is only one by this name.
				BasicAttributes searchTerms = new BasicAttributes();
				searchTerms.put("object_name", m_selectedName);
				BISearchControls sc = new BISearchControls();
				// A one-level search covers only the direct children of the chosen directory. The
				// name is expected to be unique there, so only the first match is used.
				sc.setSearchScope(BISearchControls.ONELEVEL_SCOPE);
			    // An empty attribute list asks the search to return no attributes. Only the
			    // binding itself is needed.
			    sc.setReturningAttributes(new String[] {});
			    BIContext startingContext = m_userRootContext;
			    if(!m_testingFlag)
			    	startingContext = poc.getCurrentDirectory();
			    NamingEnumeration bis = startingContext.search("", searchTerms, sc);
			    if(bis == null || !bis.hasMore())
			    	return null;
			    BISearchResult obj = (BISearchResult) bis.next();
		        return new ObjectBindingImpl(obj, startingContext, m_errorHandler);
			}
			else{//Cancel
				return null;
			}
		} 
		catch (Exception exVar){
			// Any failure is passed to the error handler, and the caller gets null, just as it
			// does on cancel.
			m_errorHandler.error(exVar, this.getClass().getName(), "public ObjectBinding loadObjectByType(String objectType)");
            return null; 
		}
    }

    /**
     * Main save method that saves an object through the Persistence Manager.
     * It works as follows:
     * <ul><li> This method shows a dialog filtered on objects of type <code>objectType</code> 
     *        in which the user chooses where and under which name to save,
     * </li><li> The object is bound under the chosen name, replacing any object of that name
     * </li><li> What is returned is an ObjectBinding which contains the saved object, or null 
     *        if the save was cancelled or failed.
     * </li></ul>
     * 
     * @param objectType The user-created type of the object to save
     * @param objectToBeSaved the object to save to the DB
     * 
     * @return ObjectBinding This is the binding which contains the saved <code>StringXMLizable</code>.
     */
    public ObjectBinding saveObjectByType(String objectType, StringXMLizable objectToBeSaved)
    {
    	PersistenceObjectChooser poc = new PersistenceObjectChooser(m_pm);
    	if(m_helpProvider != null)
    		poc.setHelpProvider(m_helpProvider);
        if(m_locale != null)
    		poc.setLocale(m_locale);
        
    	String objectDescription = null;
		try
		{
			if (objectType != null && !objectType.equals(""))
			{
				objectDescription = PersistenceUtilities.getUIMessageBundle(m_locale).getString(objectType);
			}
		}
		catch(MissingResourceException e)
		{
			// fall back to the type name
		}
		
		if(objectDescription == null)
			objectDescription = objectType;
		BasicPersistenceObjectFilter bpof = new BasicPersistenceObjectFilter(objectType, objectDescription);
		poc.addPersistenceObjectFilter(bpof);
		poc.setDefaultPersistenceObjectFilter(objectType);
		if((m_favoritePath != null) && (!m_favoritePath.equals(m_homePath)))
			poc.setCurrentDirectoryPath(m_favoritePath);
		if(m_homePath != null)
		{
			poc.setHomeDirectoryPath(this.m_homePath);
		}
		
		int results = PersistenceObjectChooser.APPROVE_OPTION;  //assume save works for testing
		
		if(!m_testingFlag)
		{
			if(m_parent instanceof Frame)
				results = poc.showSaveDialog( (Frame)m_parent);
			else if(m_parent instanceof Dialog)
				results = poc.showSaveDialog( (Dialog)m_parent);
		}
		BISearchResult obj = null;
		
		if (results == PersistenceObjectChooser.APPROVE_OPTION)
		{
			//save here
			PersistenceManager startingContext = (PersistenceManager)m_userRootContext;
			if(!m_testingFlag)
	    	{
				startingContext = (PersistenceManager)poc.getCurrentDirectory();
				m_selectedName = poc.getSelectedObjectName();
				m_selectedPath = poc.getSelectedObjectPathName();
	    	}
			else
			{
				m_selectedName = CustomObjectManagerImpl.DEFAULT_NAME;
				m_selectedPath = m_favoritePath;
			}
		    try
		    {
				// rebind replaces any existing object of the same name, so saving over an existing
				// object does not fail.
				startingContext.rebind(m_selectedName, objectToBeSaved);
		    }catch (NamingException exVar)
			{
		    	m_errorHandler.error(exVar, this.getClass().getName(), "saveObjectByType");
				return null;
			}
			// After saving, the object is searched for again to obtain a BISearchResult that the
			// returned binding can wrap.
			BasicAttributes searchTerms = new BasicAttributes();
			searchTerms.put("object_name", m_selectedName);
			BISearchControls sc = new BISearchControls();
			sc.setSearchScope(BISearchControls.ONELEVEL_SCOPE);
		    sc.setReturningAttributes(new String[] {});
			NamingEnumeration bis = null;
			try
			{
				bis = startingContext.search("", searchTerms, sc);
				// If the search result is empty, next() throws a NamingException, which is caught
				// here and reported, and the method returns null.
				obj = (BISearchResult) bis.next();
			}catch (NamingException exVar)
			{
				m_errorHandler.error(exVar, this.getClass().getName(), "public ObjectBinding saveObjectByType(String objectType, StringXMLizable objectToBeSaved)");
				return null;
			}	
			return new ObjectBindingImpl(obj, startingContext, m_errorHandler);
		}
		return null;
    }
    
    
    /**
     * Method that unbinds the object of the given binding from the context that holds it
     * 
     * @param toDelete objectBinding to be deleted from the DB
     * @return true for successful operation
     */
    public boolean deleteObject(ObjectBinding toDelete)
    {
		try
		{
			// Only an ObjectBindingImpl can be deleted. Any other ObjectBinding implementation
			// causes a ClassCastException here, which this catch does not handle.
			if (toDelete == null || ((ObjectBindingImpl) toDelete).getBIContext() == null)
				return false;
			BIContext bi = (BIContext)((ObjectBindingImpl) toDelete).getBIContext();
			bi.unbind(toDelete.getLabelName());
		}catch (NamingException exVar)
		{
			m_errorHandler.error(exVar, this.getClass().getName(), "public boolean deleteObject(ObjectBinding obj)");
			return false; 
		}
		return true;
    }	
    
    /**
     * Method that lists the path of the object selected by the user from the other <code>CustomObjectManager</code> 
     * methods without requiring any more work
     * 
     *  @return String containing the path of the object selected by the user
     */

    public String getSelectedPath()
    {
    	return m_selectedPath;
    	
    }
        
    /**
     * Method that lists the object name of the object selected by the user from the other <code>CustomObjectManager</code> 
     * methods without requiring any more work
     * 
     *  @return String containing the name of the object selected by the user
     */
    public String getSelectedName()
    {
    	return m_selectedName;
    	
   	
    }
    
    /**
     * Method that returns the HelpProvider that is used in conjunction with the 
     * PersistenceObjectChooser objects that are spawned
     * @return the HelpProvider used in conjunction with the 
     * PersistenceObjectChooser objects that are spawned
     */
    public HelpProvider getHelpProvider()
    {
    	return m_helpProvider;
    }
    
    /**
     * Method that allows the developer to set the HelpProvider that is used in
     * conjunction with the PersistenceObjectChooser objects that are spawned
     * @param hp the HelpProvider to use
     */
    public void setHelpProvider(HelpProvider hp)
    {
    	m_helpProvider  = hp;
    }
    
    /**
     * Method that allows the developer to get the Locale associated with this CustomObjectManager
     * 
     * @return the Locale this CustomObjectManager is currently using, or the default Locale if none is set
     */
    public Locale getLocale()
    {
    	if(m_locale == null)
    		return Locale.getDefault();
    	else
    		return m_locale;
    }
    
    /**
     * Method to set the locale for the CustomObjectManager.  This method is used internally to pass the 
     * locale to the dialogs the manager spawns.  <code>setLocale</code> is not designed to change the error
     * handler locale to a new one for displaying internalized error messages.
     * 
     * @param l the locale to set for this <code>CustomObjectManager</code>
     */
    public void setLocale(Locale l)
    {
    	m_locale = l;
    	// Only a DefaultHelpProvider is told about the new locale. Other providers keep their own
    	// locale.
    	if (m_helpProvider != null && m_helpProvider instanceof DefaultHelpProvider)
    	{
			((DefaultHelpProvider)m_helpProvider).setLocale(m_locale);
    	}
    }
    
    /**
     * Sets the ErrorHandler to use for all errors in this CustomObjectManager instance.  The CustomObject
     * manager will pass all generated errors to this handler.
     * 
     * @param eh new error handler for this CustomObjectManager
     */
    public void setErrorHandler(ErrorHandler eh)
    {
    	m_errorHandler = eh;
    }
    
    /**
     * Method to return the current error handler being used by this CustomObjectManager.
     * 
     * @return the error handler that has been set for the CustomObjectManager
     */
    public ErrorHandler getErrorHandler()
    {
    	return m_errorHandler;
    }
    
    /**
     * Method to set the CustomObjectManager into 'test' mode.  This means no dialogs
     * will be shown and the default object name is used.  Useful for test interfaces
     * 
     * @param newValue the testing mode flag for the CustomObjectManager.  If true, testing mode will be turned on, off otherwise
     */
    public void setTestingFlag(boolean newValue)
    {
    	m_testingFlag = newValue;
    }
    
    /**
     * Method to set the parent dialog for java.awt mode operations
     * 
     * @param parent a Dialog to use as the parent for all CustomObjectManager dialogs
     */
    public void setParentDialog(Dialog parent)
    {
    	// Null parents are ignored, so a Frame parent is always set and dialogs always have an
    	// owner.
    	if(parent != null)
    		m_parent = parent;
    }
    
    /**
     * Method to set the parent frame for java.awt mode operations
     * 
     * @param parent a Frame to use as the parent for all CustomObjectManager dialogs
     */
    public void setParentFrame(Frame parent)
    {
    	if(parent != null)
    		m_parent = parent;
    }
    
    /**
     * Method to list all of the objects in the <code>Persistence Manager</code> of a specific type.  The 
     * object found and the Context it came from are encapsulated within an object reference.
     * The objectType must not be an empty or a null string.
     * 
     * @param objectType the name of the 'objectType' to match (e.g. 'crosstab,' 'pset')
     * 
     * @return a <code>Vector</code> containing all of the object references whose type matches the input,
     *         or null if none were found
     */
    
     public Vector listAllObjects(String objectType){
    	 if(objectType == null)
    	 {
    		 m_errorHandler.log("Null is an invalid parameter to this method: ignoring", 
    		 		 this.getClass().getName(), "public Vector listAllObjects(String objectType)");
    		 return null;
    	 }
    	 if(objectType.equals(""))
         {
    		 m_errorHandler.log("Empty string is an invalid parameter to this method: ignoring", 
    				 this.getClass().getName(), "public Vector listAllObjects(String objectType)");
    		 return null;
    	 }

    	 BasicAttributes searchTerms = new BasicAttributes();
    	 Vector results = new Vector();
    	 searchTerms.put("object_type", objectType);
    	 try
    	 {
    		 for(int k=0; k < m_initContextPaths.length; k++)
    		 {
    			 BISearchControls sc = new BISearchControls();
    			 sc.setSearchScope(BISearchControls.SUBTREE_SCOPE);
    			 sc.setReturningAttributes(new String[] {});
    			 // Each result is bound to the context it was found in, so deleteObject later
    			 // unbinds it from that same context.
    			 NamingEnumeration bis = m_initContextPaths[k].search("", searchTerms, sc);
    			 while( bis.hasMore())
    			 {
    				 results.addElement(new ObjectBindingImpl((BISearchResult) bis.next(), m_initContextPaths[k], m_errorHandler));
    			 }
    		 }
    	 }catch (NamingException exVar)
    	 {
    		 m_errorHandler.error(exVar, this.getClass().getName(), "public Vector listAllObjects(String objectType)");
    	 }
    	 catch (Exception exVar)
    	 {
    		 m_errorHandler.error(exVar, this.getClass().getName(), "public Vector listAllObjects(String objectType)");
    	 }
    	 // An empty result is returned as null rather than as an empty Vector. This also happens
    	 // when every search failed.
    	 if (results.size() ==0)
    		 return null;
    	 return results;
     }

}
