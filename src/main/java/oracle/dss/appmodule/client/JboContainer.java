package oracle.dss.appmodule.client;

/**
 * A container of an application module component; the component is saved in its place.
 */
public interface JboContainer
{
  /**
   * @return the contained component
   */
  public Object getComponentObject();
}
