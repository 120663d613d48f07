package oracle.dss.util.persistence;

/**
 * An object that can write its state as an XML string and read it back.
 */
public interface StringXMLizable
{
  /**
   * @return the object's state as XML
   */
  public String getXMLAsString();

  /**
   * Sets the object's state from XML.
   *
   * @param xml the XML
   * @return true if the state was set
   */
  public boolean setXMLAsString(String xml);
}
