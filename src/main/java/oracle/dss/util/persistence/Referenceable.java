package oracle.dss.util.persistence;

/**
 * An object that holds a <code>Reference</code> to an outside object.
 */
public interface Referenceable
{
  /**
   * @return the reference
   */
  public Reference getReference();

  /**
   * @param ref the reference that was saved with the object
   */
  public void setReference(Reference ref);

  /**
   * @return the object that resolves the reference, may be null
   */
  public Object getReferenceResolver();
}
