package oracle.dss.persistence.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import oracle.bali.ewt.help.HelpProvider;
import oracle.dss.bicontext.BIContext;
import oracle.dss.bicontext.BISearchControls;
import oracle.dss.bicontext.BISearchResult;
import oracle.dss.persistence.persistencemanager.common.PersistenceManager;

/**
 * A modal dialog in which the user chooses a folder of a persistence store and an object name,
 * to open or to save an object. It lists the folders of the current folder and its objects of
 * the chosen filter's type. Choosing a folder and pressing Open or Save (or double-clicking it)
 * enters the folder; Up goes back to its parent. Paths are folder names separated by
 * <code>/</code>, from the store's root.
 */
public class PersistenceObjectChooser extends JPanel
{
	/**
	 * Returned by the show methods when the user accepts a name.
	 */
	public static final int APPROVE_OPTION = 3;

	/**
	 * Returned by the show methods when the user cancels.
	 */
	public static final int CANCEL_OPTION = 2;

	private BIContext m_root;
	// the folders from the root down to the current one, and their names
	private Vector m_path = new Vector();
	/**
	 * Always the same length as m_path. Enter, goUp and goTo change both together, and
	 * getCurrentPath joins these names.
	 */
	private Vector m_pathNames = new Vector();
	private String m_currentPath;
	private String m_homePath;
	private Vector m_filters = new Vector();
	private String m_defaultType;
	private HelpProvider m_helpProvider;
	private String m_selectedName;
	private String m_selectedPath;
	private int m_result;

	private ResourceBundle m_bundle;
	private JDialog m_dialog;
	private DefaultListModel m_model = new DefaultListModel();
	// the list's first m_folderCount items are folders, the rest objects
	private int m_folderCount;
	private JList m_list = new JList(m_model);
	private JTextField m_nameField = new JTextField(20);
	private JComboBox m_filterCombo = new JComboBox();
	private JLabel m_dirLabel = new JLabel();
	private JLabel m_status = new JLabel(" ");

	/**
	 * @param root the root context of the store
	 */
	public PersistenceObjectChooser(BIContext root)
	{
		m_root = root;
	}

	/**
	 * @param hp the help provider of the dialog
	 */
	public void setHelpProvider(HelpProvider hp)
	{
		m_helpProvider = hp;
	}

	/**
	 * Adds a filter to the dialog's type list.
	 *
	 * @param filter the filter
	 */
	public void addPersistenceObjectFilter(BasicPersistenceObjectFilter filter)
	{
		m_filters.addElement(filter);
	}

	/**
	 * @param type the type of the filter chosen when the dialog opens
	 */
	public void setDefaultPersistenceObjectFilter(String type)
	{
		m_defaultType = type;
	}

	/**
	 * @param path the path of the folder the dialog opens in
	 */
	public void setCurrentDirectoryPath(String path)
	{
		m_currentPath = path;
	}

	/**
	 * @param path the path of the folder the dialog opens in when no current folder is set
	 */
	public void setHomeDirectoryPath(String path)
	{
		m_homePath = path;
	}

	/**
	 * @return the folder the dialog is in, or ended in
	 */
	public BIContext getCurrentDirectory()
	{
		// An empty m_path means the dialog is at the root, which is then the folder searched.
		return m_path.isEmpty() ? m_root : (BIContext)m_path.lastElement();
	}

	/**
	 * @return the name the user accepted, or null
	 */
	public String getSelectedObjectName()
	{
		return m_selectedName;
	}

	/**
	 * @return the path of the folder of the accepted name ("/" for the root), or null
	 */
	public String getSelectedObjectPathName()
	{
		return m_selectedPath;
	}

	/**
	 * Shows the dialog to open an object.
	 *
	 * @param parent the owner of the dialog
	 * @return <code>APPROVE_OPTION</code> or <code>CANCEL_OPTION</code>
	 */
	public int showOpenDialog(Frame parent)
	{
		return showDialog(parent, false);
	}

	/**
	 * Shows the dialog to open an object.
	 *
	 * @param parent the owner of the dialog
	 * @return <code>APPROVE_OPTION</code> or <code>CANCEL_OPTION</code>
	 */
	public int showOpenDialog(Dialog parent)
	{
		return showDialog(parent, false);
	}

	/**
	 * Shows the dialog to save an object.
	 *
	 * @param parent the owner of the dialog
	 * @return <code>APPROVE_OPTION</code> or <code>CANCEL_OPTION</code>
	 */
	public int showSaveDialog(Frame parent)
	{
		return showDialog(parent, true);
	}

	/**
	 * Shows the dialog to save an object.
	 *
	 * @param parent the owner of the dialog
	 * @return <code>APPROVE_OPTION</code> or <code>CANCEL_OPTION</code>
	 */
	public int showSaveDialog(Dialog parent)
	{
		return showDialog(parent, true);
	}

	private int showDialog(Window parent, boolean save)
	{
		m_bundle = PersistenceUtilities.getUIMessageBundle(getLocale());
		// Reset on every show. Closing the window and Cancel only dispose the dialog, so only
		// approve turns this into APPROVE_OPTION.
		m_result = CANCEL_OPTION;
		// The panel is rebuilt on each show, and removeAll keeps a second show from adding the
		// parts twice.
		removeAll();
		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JPanel top = new JPanel(new BorderLayout(5, 0));
		top.add(new JLabel(m_bundle.getString("chooser.lookIn")), BorderLayout.WEST);
		top.add(m_dirLabel, BorderLayout.CENTER);
		JButton up = new JButton(m_bundle.getString("chooser.up"));
		up.addActionListener(e -> goUp());
		top.add(up, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);

		m_list.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList l, Object v, int i, boolean sel, boolean focus)
			{
				super.getListCellRendererComponent(l, v, i, sel, focus);
				// Folders come first in the model, so an index below m_folderCount, set by
				// refresh, is a folder.
				setIcon(UIManager.getIcon(i < m_folderCount ? "FileView.directoryIcon" : "FileView.fileIcon"));
				return this;
			}
		});
		m_list.addListSelectionListener(e ->
		{
			int i = m_list.getSelectedIndex();
			// Only objects fill the name field. Folders are skipped, and so is an empty selection:
			// -1 is below m_folderCount.
			if (i >= m_folderCount)
				m_nameField.setText(((BISearchResult)m_model.get(i)).getName());
		});
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A double-click does what the approve button does: it enters a folder, or accepts
				// the name an object's selection put in the field.
				if (e.getClickCount() == 2)
					approve();
			}
		});
		JScrollPane scroll = new JScrollPane(m_list);
		scroll.setPreferredSize(new Dimension(380, 200));
		add(scroll, BorderLayout.CENTER);

		m_filterCombo.removeAllItems();
		for (int i = 0; i < m_filters.size(); i++)
		{
			BasicPersistenceObjectFilter f = (BasicPersistenceObjectFilter)m_filters.elementAt(i);
			m_filterCombo.addItem(f);
			// If several filters match the default type, the last one wins. With no match, the
			// combo keeps the first item it was given.
			if (f.getType() != null && f.getType().equals(m_defaultType))
				m_filterCombo.setSelectedItem(f);
		}
		m_filterCombo.addActionListener(e -> refresh());
		JButton approve = new JButton(m_bundle.getString(save ? "chooser.save" : "chooser.open"));
		approve.addActionListener(e -> approve());
		JButton cancel = new JButton(m_bundle.getString("chooser.cancel"));
		cancel.addActionListener(e -> m_dialog.dispose());
		JPanel labels = new JPanel(new GridLayout(0, 1, 0, 5));
		labels.add(new JLabel(m_bundle.getString("chooser.name")));
		labels.add(new JLabel(m_bundle.getString("chooser.type")));
		JPanel fields = new JPanel(new GridLayout(0, 1, 0, 5));
		fields.add(m_nameField);
		fields.add(m_filterCombo);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
		buttons.add(approve);
		buttons.add(cancel);
		JPanel bottom = new JPanel(new BorderLayout(5, 5));
		bottom.add(labels, BorderLayout.WEST);
		bottom.add(fields, BorderLayout.CENTER);
		bottom.add(buttons, BorderLayout.EAST);
		bottom.add(m_status, BorderLayout.SOUTH);
		add(bottom, BorderLayout.SOUTH);

		// A set current path wins over the home path. With neither set, goTo(null) leaves the
		// dialog at the root.
		goTo(m_currentPath != null ? m_currentPath : m_homePath);
		m_dialog = new JDialog(parent, m_bundle.getString(save ? "chooser.saveTitle" : "chooser.openTitle"),
			Dialog.ModalityType.APPLICATION_MODAL);
		m_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		m_dialog.setContentPane(this);
		m_dialog.getRootPane().setDefaultButton(approve);
		m_dialog.pack();
		m_dialog.setLocationRelativeTo(parent);
		// The dialog is application modal, so this blocks until approve or Cancel disposes it;
		// only then is m_result read.
		m_dialog.setVisible(true);
		return m_result;
	}

	/**
	 * Enters the chosen folder, or accepts the typed name; an empty name is refused.
	 */
	private void approve()
	{
		int i = m_list.getSelectedIndex();
		// A selected folder wins over the typed name: Open or Save then enters the folder instead
		// of accepting the name.
		if (i >= 0 && i < m_folderCount)
		{
			enter((BISearchResult)m_model.get(i));
			return;
		}
		// Trimmed, so a name of only spaces counts as empty and is refused with a status message.
		String name = m_nameField.getText().trim();
		if (name.length() == 0)
		{
			m_status.setText(m_bundle.getString("chooser.noName"));
			return;
		}
		m_selectedName = name;
		// Taken at acceptance as "/" plus the entered folder names, for instance "/a/b", or "/" at
		// the root.
		m_selectedPath = getCurrentPath();
		m_result = APPROVE_OPTION;
		m_dialog.dispose();
	}

	private void enter(BISearchResult folder)
	{
		m_path.addElement(folder.getObject());
		m_pathNames.addElement(folder.getName());
		refresh();
	}

	private void goUp()
	{
		// At the root there is no parent, so Up does nothing.
		if (!m_path.isEmpty())
		{
			m_path.removeElementAt(m_path.size() - 1);
			m_pathNames.removeElementAt(m_pathNames.size() - 1);
			refresh();
		}
	}

	/**
	 * Enters the folders of a path from the root, as far as they exist.
	 */
	private void goTo(String path)
	{
		m_path.removeAllElements();
		m_pathNames.removeAllElements();
		// Empty names from a leading, doubled or trailing slash are skipped below, so "/a//b/"
		// enters a, then b.
		String[] names = path == null ? new String[0] : path.split("/");
		try
		{
			for (int i = 0; i < names.length; i++)
			{
				if (names[i].length() == 0)
					continue;
				BasicAttributes attrs = new BasicAttributes("object_name", names[i]);
				attrs.put("object_type", PersistenceManager.FOLDER_TYPE);
				// Each name is searched in the folder entered so far, because getCurrentDirectory
				// reads the last element of m_path.
				NamingEnumeration found = getCurrentDirectory().search("", attrs, new BISearchControls());
				// A missing folder ends the walk without a message. The dialog opens in the
				// deepest folder found.
				if (!found.hasMore())
					break;
				m_path.addElement(((BISearchResult)found.next()).getObject());
				m_pathNames.addElement(names[i]);
			}
		}
		catch (NamingException e)
		{
			// The folders entered before the error are kept, and the error's message shows in the
			// status line.
			m_status.setText(e.getMessage());
		}
		refresh();
	}

	/**
	 * Lists the folders of the current folder, then its objects of the chosen filter's type.
	 */
	private void refresh()
	{
		m_model.clear();
		m_folderCount = 0;
		try
		{
			addAll(PersistenceManager.FOLDER_TYPE);
			// The folders are all added at this point, so this count splits the model: indexes
			// below it are folders.
			m_folderCount = m_model.size();
			BasicPersistenceObjectFilter f = (BasicPersistenceObjectFilter)m_filterCombo.getSelectedItem();
			// With no filters added the combo is empty, and only folders are listed.
			if (f != null)
				addAll(f.getType());
		}
		catch (NamingException e)
		{
			m_status.setText(e.getMessage());
		}
		m_dirLabel.setText(getCurrentPath());
	}

	private void addAll(String type) throws NamingException
	{
		// the default controls search one level
		NamingEnumeration found = getCurrentDirectory().search("", new BasicAttributes("object_type", type),
			new BISearchControls());
		while (found.hasMore())
			m_model.addElement(found.next());
	}

	private String getCurrentPath()
	{
		// With no names this is "/". With names a and b it is "/a/b".
		return "/" + String.join("/", m_pathNames);
	}
}
