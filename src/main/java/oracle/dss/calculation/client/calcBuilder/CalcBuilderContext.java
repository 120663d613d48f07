package oracle.dss.calculation.client.calcBuilder;

import java.awt.Dimension;

import oracle.dss.metadataManager.common.MetadataManager;

/**
 * What the calculation builder gives its step views: the metadata they list and the size the
 * builder sets aside for a view.
 */
public class CalcBuilderContext
{
  private MetadataManager m_metadataManager;
  /**
   * A null size means the step view keeps its own preferred size.
   */
  private Dimension m_size;

  /**
   * @param metadataManager the metadata
   * @param size            the size for a step view, or <code>null</code> for its own size
   */
  public CalcBuilderContext(MetadataManager metadataManager, Dimension size)
  {
    // The references are kept as given, so a later change to the caller's Dimension changes the
    // size views use.
    m_metadataManager = metadataManager;
    m_size = size;
  }

  /**
   * @return the metadata
   */
  public MetadataManager getMetadataManager()
  {
    return m_metadataManager;
  }

  /**
   * @return the size for a step view, or <code>null</code> for its own size
   */
  public Dimension getSize()
  {
    return m_size;
  }
}
