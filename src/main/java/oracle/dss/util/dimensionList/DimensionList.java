package oracle.dss.util.dimensionList;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * A list that shows the rows of a dimension model: each row's prefix, then the row indented by
 * its level, with the collapsed or expanded icon for its drill state and its own icon (else the
 * node icon, or the calculated member icon).
 */
public class DimensionList extends JList {
  /**
   * A row that the list draws.
   */
  public interface Item {
    /** @return the text shown before the row, or <code>null</code> */
    public String getPrefix();
    /** @return the icon shown before the prefix, or <code>null</code> */
    public Icon getPrefixIcon();
    /** @return the row's text */
    public String getText();
    /** @return how many levels the row is indented */
    public int getIndentLevel();
    /** @return 0 for a row that cannot drill, 1 for a collapsed row, 2 for an expanded one */
    public int getDrillState();
    /** @return the row's own icon, or <code>null</code> for the list's member icon */
    public Icon getIcon();
    /** @return whether the row is a calculated member */
    public boolean isCalculatedMember();
    /** @return the row's description, shown as its tool tip */
    public String getDescription();
  }

  /**
   * Used as the icon side, the indent per level and the width of each icon slot in a row.
   */
  private static final int ICON_SIZE = 16;
  private static final int PREFIX_WIDTH = 90;

  /**
   * Each list draws its own icons once; the getters return these same instances.
   */
  private Icon m_collapsedIcon = makeIcon('+');
  private Icon m_expandedIcon = makeIcon('-');
  private Icon m_nodeIcon = makeIcon('o');
  private Icon m_calcMemberIcon = makeIcon('=');

  /**
   * @param model the model whose rows the list shows
   */
  public DimensionList(ListModel model) {
    super(model);
    setCellRenderer(new Renderer());
  }

  /**
   * @return the icon of a collapsed row
   */
  public Icon getCollapsedIcon() {
    return m_collapsedIcon;
  }

  /**
   * @return the icon of an expanded row
   */
  public Icon getExpandedIcon() {
    return m_expandedIcon;
  }

  /**
   * @return the icon of a member, an <code>ImageIcon</code>
   */
  public Icon getNodeIcon() {
    return m_nodeIcon;
  }

  /**
   * @return the icon of a calculated member, an <code>ImageIcon</code>
   */
  public Icon getCalcMemberIcon() {
    return m_calcMemberIcon;
  }

  /**
   * Draws a 16x16 icon: a box with a plus or a minus, a dot, or an equals sign.
   */
  private static ImageIcon makeIcon(char kind) {
    // ARGB so the pixels not drawn stay transparent over the row background.
    BufferedImage img = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.darkGray);
    if (kind == 'o') {
      g.fillOval(5, 5, 6, 6);
    } else if (kind == '=') {
      g.setStroke(new BasicStroke(2));
      g.drawLine(4, 6, 12, 6);
      g.drawLine(4, 10, 12, 10);
    } else {
      // Any kind other than 'o' or '=' gets the box and minus; '+' adds the upright stroke, so '-'
      // is the expanded icon.
      g.drawRect(3, 3, 9, 9);
      g.drawLine(5, 8, 10, 8);
      if (kind == '+') {
        g.drawLine(8, 5, 8, 10);
      }
    }
    g.dispose();
    return new ImageIcon(img);
  }

  /**
   * Draws an indent, then the drill icon and the row's icon side by side.
   */
  private static class RowIcon implements Icon {
    private int m_indent;
    private Icon m_drill;
    private Icon m_icon;

    RowIcon(int indent, Icon drill, Icon icon) {
      // A negative indent is drawn as none, keeping the icons right of x.
      m_indent = Math.max(indent, 0);
      m_drill = drill;
      m_icon = icon;
    }

    public int getIconWidth() {
      // Both slots are counted even when drill or icon is null, so row text lines up; level 2
      // gives 32 + 32 = 64.
      return m_indent + 2 * ICON_SIZE;
    }

    public int getIconHeight() {
      return ICON_SIZE;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      if (m_drill != null) {
        m_drill.paintIcon(c, g, x + m_indent, y);
      }
      if (m_icon != null) {
        m_icon.paintIcon(c, g, x + m_indent + ICON_SIZE, y);
      }
    }
  }

  /**
   * Shows an <code>Item</code> as its prefix and its indented row; other values as their text.
   */
  private class Renderer extends JPanel implements ListCellRenderer {
    private JLabel m_prefix = new JLabel();
    private JLabel m_row = new JLabel();

    Renderer() {
      super(new BorderLayout());
      // A fixed prefix width keeps the row columns aligned across cells; the height is the icon's
      // plus 2.
      m_prefix.setPreferredSize(new java.awt.Dimension(PREFIX_WIDTH, ICON_SIZE + 2));
      add(m_prefix, BorderLayout.WEST);
      add(m_row, BorderLayout.CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // One renderer paints every cell, so each property is reset here before this value sets it;
      // else a prior row's prefix, icon or tool tip would show.
      setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
      Color fg = isSelected ? list.getSelectionForeground() : list.getForeground();
      m_prefix.setForeground(fg);
      m_row.setForeground(fg);
      m_prefix.setText(null);
      m_prefix.setIcon(null);
      m_row.setIcon(null);
      setToolTipText(null);
      if (value instanceof Item) {
        Item item = (Item) value;
        m_prefix.setText(item.getPrefix());
        m_prefix.setIcon(item.getPrefixIcon());
        int state = item.getDrillState();
        // Any state but 1 or 2 leaves the drill slot blank.
        Icon drill = (state == 1) ? m_collapsedIcon : (state == 2) ? m_expandedIcon : null;
        Icon icon = item.getIcon();
        if (icon == null) {
          icon = item.isCalculatedMember() ? m_calcMemberIcon : m_nodeIcon;
        }
        // Indent in pixels: level 3 is 3 * 16 = 48.
        m_row.setIcon(new RowIcon(item.getIndentLevel() * ICON_SIZE, drill, icon));
        m_row.setText(item.getText());
        setToolTipText(item.getDescription());
      } else {
        m_row.setText((value == null) ? "" : value.toString());
      }
      return this;
    }
  }
}
