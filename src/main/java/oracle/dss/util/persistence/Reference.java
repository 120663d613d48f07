package oracle.dss.util.persistence;

/**
 * A reference from a <code>Referenceable</code> object to the outside object it depends on,
 * saved with it and given back to it when it is loaded.
 */
public interface Reference
{
}
