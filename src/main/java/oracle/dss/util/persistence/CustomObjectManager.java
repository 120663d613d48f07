package oracle.dss.util.persistence;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;
import java.util.Vector;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.util.ErrorHandler;

/**
 * Saves, loads, lists and deletes <code>StringXMLizable</code> objects of a given type in a
 * persistence store, letting the user choose names and folders in a dialog.
 */
public interface CustomObjectManager
{
	/**
	 * @param currDir the full path of the folder the dialogs start in
	 */
	public void setFavoritePath(String currDir);

	/**
	 * @param currDir the full path of the home folder; it also becomes the favorite path
	 */
	public void setHomeDirectoryPath(String currDir);

	/**
	 * Lets the user choose an object of a type and loads it.
	 *
	 * @param objectType the type of the objects to choose from
	 * @return the binding of the chosen object, or null if nothing was chosen or found
	 */
	public ObjectBinding loadObjectByType(String objectType);

	/**
	 * Lets the user choose a folder and a name, and saves an object under them.
	 *
	 * @param objectType      the type of the objects shown in the dialog
	 * @param objectToBeSaved the object to save
	 * @return the binding of the saved object, or null if the save was cancelled or failed
	 */
	public ObjectBinding saveObjectByType(String objectType, StringXMLizable objectToBeSaved);

	/**
	 * @param toDelete the binding of the object to delete
	 * @return true if the object was deleted
	 */
	public boolean deleteObject(ObjectBinding toDelete);

	/**
	 * @return the path of the folder of the last chosen object
	 */
	public String getSelectedPath();

	/**
	 * @return the name of the last chosen object
	 */
	public String getSelectedName();

	/**
	 * @return the help provider of the dialogs, or null
	 */
	public HelpProvider getHelpProvider();

	/**
	 * @param hp the help provider of the dialogs
	 */
	public void setHelpProvider(HelpProvider hp);

	/**
	 * @return the locale of the dialogs
	 */
	public Locale getLocale();

	/**
	 * @param l the locale of the dialogs
	 */
	public void setLocale(Locale l);

	/**
	 * @param eh the handler of the errors
	 */
	public void setErrorHandler(ErrorHandler eh);

	/**
	 * @return the handler of the errors
	 */
	public ErrorHandler getErrorHandler();

	/**
	 * @param newValue true to save and load under a default name without dialogs
	 */
	public void setTestingFlag(boolean newValue);

	/**
	 * @param parent the owner of the dialogs
	 */
	public void setParentDialog(Dialog parent);

	/**
	 * @param parent the owner of the dialogs
	 */
	public void setParentFrame(Frame parent);

	/**
	 * @param objectType the type of the objects to list
	 * @return the <code>ObjectBinding</code>s of all the objects of that type, or null if none
	 */
	public Vector listAllObjects(String objectType);
}
