import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that lays out labelled components in rows, with all labels aligned
 * to the same width.
 */
public class LabelledPane extends JPanel {
  private Dimension label_pad,
                    comp_pad;
  /**
   * Parallel lists: entry i of each belongs to row i, and only addComponent appends, always to
   * both at once. An index out of range throws IndexOutOfBoundsException.
   */
  private ArrayList label_lst, comp_lst;

  /**
   * Calls {@link #LabelledPane(int, int)} with a label distance of 5 and a
   * component distance of 10.
   */
  public LabelledPane() {
    this(5, 10);
  }

  /**
   * Label (row) and component (column) distances are specified in {@link java.lang.Integer}
   * form.
   * @param label_dist Distance between label and component of a row.
   * @param comp_dist Distance between two components of different rows.
   */
  public LabelledPane(int label_dist, int comp_dist) {
    label_pad = new Dimension(label_dist, 0);
    comp_pad = new Dimension(0, comp_dist);
    label_lst = new ArrayList(8);
    comp_lst = new ArrayList(8);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  /**
   * Enable a certain row, both the label and the components.
   * @param index The index of the row to enable. Indeces start from 0.
   * @param enabled Whether the row must be enabled or not.
   */
  public void setEnabled(int index, boolean enabled) {
    ((MyLabel)label_lst.get(index)).setEnabled(enabled);
    ((Component)comp_lst.get(index)).setEnabled(enabled);
  }

  /**
   * This method adds a component to the BoxLayout. Each component has its own
   * row. Rows are kept in the order they were added.
   * @param name The label of the component.
   * @param comp The component to add.
   */
  public void addComponent(String name, Component comp) {
    JPanel pane = new JPanel();

    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    pane.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The label is aligned on the top of its row
    MyLabel label = new MyLabel(this, name);
    label.setAlignmentY(Component.TOP_ALIGNMENT);
    // Because of implemented differences between BoxLayout and FlowLayout
    // (the alignment) we better store the compononent/button in a separate 
    // panel that needs a different BoxLayout
    JPanel comp_pane = new JPanel();
    comp_pane.setLayout(new BoxLayout(comp_pane, BoxLayout.X_AXIS));
    comp_pane.setAlignmentY(Component.TOP_ALIGNMENT);
    // setComponentAlignment reaches this wrapper through comp.getParent(), so comp must stay
    // inside it.
    comp_pane.add(comp);

    pane.add(label);
    pane.add(Box.createRigidArea(label_pad));
    pane.add(comp_pane);
    // This is checked before this row's label is stored, so the first row gets no spacer. Every
    // later row is preceded, in this pane, by a zero-width strut comp_dist tall, e.g. 10 with the
    // no-argument constructor.
    if (!label_lst.isEmpty()) add(Box.createRigidArea(comp_pad));
    label_lst.add(label);
    comp_lst.add(comp);
    add(pane);
  }

  /**
   * Set the label of a certain row to a new String.
   * @param index The index of the row to change the label for. Indeces start
   * from 0.
   * @param text The new String for the label. Discards old text.
   */
  public void setLabelText(int index, String text) {
    ((MyLabel)label_lst.get(index)).setText(text);
    // The shared label width may have changed, so every row must be laid out again.
    for(int i=0; i<label_lst.size(); i++)
      ((MyLabel)label_lst.get(i)).invalidate();
  }

  /**
   * Returns the component of a certain row. The component can also be a button or
   * a menu item.
   * @param index The index of the row to get the component for. Indeces start
   * from 0.
   * @return The component of the selected row.
   */
  public Component getLabelledComponent(int index) {
    return (Component)comp_lst.get(index);
  }

  /**
   * Sets the vertical alignment of only the label of a certain row.
   * @param index The index of the row to change the label for. Indeces start
   * from 0.
   * @param alignment A float value that corresponds to the alignment
   * modifier which can be {@link Component#TOP_ALIGNMENT},
   * {@link Component#CENTER_ALIGNMENT} or {@link Component#BOTTOM_ALIGNMENT}
   * for the top, center and bottom, respectively.
   */
  public void setLabelAlignment(int index, float alignment) {
    ((MyLabel)label_lst.get(index)).setAlignmentY(alignment);
  }

  /**
   * Sets the vertical alignment of only the component of a certain row.
   * @param index The index of the row to change the component for. Indeces start
   * from 0.
   * @param alignment A float value that corresponds to the alignment
   * modifier which can be {@link Component#TOP_ALIGNMENT},
   * {@link Component#CENTER_ALIGNMENT} or {@link Component#BOTTOM_ALIGNMENT}
   * for the top, center and bottom, respectively.
   */
  public void setComponentAlignment(int index, float alignment) {
    ((JPanel)((Component)comp_lst.get(index)).getParent()).setAlignmentY(alignment);
  }

  /**
   * Sets the vertical alignment of both the label and component of a certain row.
   * @param index The index of the row to change the component for. The index
   * starts from 0.
   * @param alignment A float value that corresponds to the alignment
   * modifier which can be {@link Component#TOP_ALIGNMENT},
   * {@link Component#CENTER_ALIGNMENT} or {@link Component#BOTTOM_ALIGNMENT}
   * for the top, center and bottom, respectively.
   */
  public void setAlignment(int index, float alignment) {
    setLabelAlignment(index, alignment);
    setComponentAlignment(index, alignment);
  }

  /**
   * A label whose preferred width is the widest natural width among all labels of its owner, so
   * the component column lines up.
   */
  private static class MyLabel extends JLabel {
    final LabelledPane owner;

    MyLabel(LabelledPane pane, String s) {
      super(s);
      owner = pane;
    }

    /**
     * The {@link javax.swing.JLabel#getPreferredSize} methods will be
     * overwritten special for this class. However we need a way to access the
     * old method to use it in order to compare the maximum sizes.
     */
    private int getOldPrefWidth() {
      // This must bypass the override below, because getPreferredSize on the other labels would
      // give the shared maximum, not each label's own text width.
      return super.getPreferredSize().width;
    }

    /**
     * We will return a new preferred size. Relying on the height of the super
     * method makes it possible to get the labels and components aligned.
     */
    public Dimension getPreferredSize() {
      // The width is shared by all rows, so adding a row with a longer label widens every earlier
      // label too.
      return new Dimension(getLabelWidth(), super.getPreferredSize().height);
    }

    /**
     * The maximum follows the shared preferred width, so a row whose component has a bounded
     * maximum width does not squeeze its label back to its natural width.
     */
    public Dimension getMaximumSize() {
      return getPreferredSize();
    }

    /**
     * Returns the maximum of the widths so that all labels are aligned under
     * eachother.
     */
    private int getLabelWidth() {
      // Starts at 0, so with no stored labels the width is 0. Each call scans every row, so sizing
      // n labels does about n*n width lookups.
      int max_width = 0;
      int lst_length = owner.label_lst.size();

      for(int i=0; i<lst_length; i++)
        max_width = Math.max(((MyLabel)owner.label_lst.get(i)).getOldPrefWidth(), max_width);

      return max_width;
    }
  }
}
