import java.util.Vector;

import oracle.dss.persistence.gui.CustomObjectManagerImpl;
import oracle.dss.util.persistence.ObjectBinding;
import oracle.dss.util.persistence.StringXMLizable;
import persistencestub.MemoryPersistenceManager;

/**
 * Saves, lists, loads and deletes an object of its own type in the stand-in persistence store,
 * through a custom object manager in testing mode (no dialogs).
 */
public class CustomObjects
{
  /** The example's own type of object: a note. */
  public static class Note implements StringXMLizable
  {
    String m_text;

    public String getXMLAsString()
    {
      return "<note>" + m_text + "</note>";
    }

    public boolean setXMLAsString(String xml)
    {
      // A null argument throws here; on a mismatch the method returns false and m_text keeps its
      // old value.
      if (!xml.startsWith("<note>") || !xml.endsWith("</note>"))
        return false;
      // The offsets are the lengths of "<note>" (6) and "</note>" (7); for "<note>hi</note>"
      // (length 15) this takes substring(6, 8), which is "hi".
      m_text = xml.substring(6, xml.length() - 7);
      return true;
    }
  }

  public static void main(String[] args) throws Exception
  {
    CustomObjectManagerImpl com = new CustomObjectManagerImpl(new MemoryPersistenceManager());
    // The testing flag keeps the manager from opening dialogs, so the example runs without a user.
    com.setTestingFlag(true);

    Note note = new Note();
    note.m_text = "Call the bank on Monday";
    ObjectBinding saved = com.saveObjectByType("Note", note);
    System.out.println("saved:   " + saved.getLabelName() + " = " + saved.getObject().getXMLAsString());

    Vector all = com.listAllObjects("Note");
    // get(0) needs at least one Note listed, or it throws.
    System.out.println("listed:  " + all.size() + " Note(s): " + ((ObjectBinding)all.get(0)).getLabelName());

    ObjectBinding loaded = com.loadObjectByType("Note");
    System.out.println("loaded:  " + loaded.getLabelName() + " = \"" + ((Note)loaded.getObject()).m_text + "\"");

    System.out.println("deleted: " + com.deleteObject(loaded));
    System.out.println("listed:  " + com.listAllObjects("Note"));
  }
}
