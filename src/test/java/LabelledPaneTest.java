/*
 * Builds a LabelledPane with three labelled rows inside a packed, visible frame, then checks its
 * layout and its per-row setters. Each helper reads row state back through getLabelledComponent:
 * bounds converts a component's position into pane coordinates, and label climbs from the
 * component to the row's label. Every test needs show first, because the checked bounds exist only
 * after pack has laid the frame out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class LabelledPaneTest {
  private final JFrame frame = new JFrame();

  @After
  public void dispose() {
    frame.dispose();
  }

  private LabelledPane show(LabelledPane pane) {
    pane.addComponent("Name:", new JTextField(12));
    pane.addComponent("A much longer label:", new JButton("Go"));
    pane.addComponent("Off:", new JCheckBox());
    frame.add(pane);
    frame.pack();
    frame.setVisible(true);
    return pane;
  }

  private static Rectangle bounds(LabelledPane pane, int row) {
    Component c = pane.getLabelledComponent(row);
    // The component sits inside its own parent container, so its bounds are relative to that
    // parent and must be converted before rows can be compared.
    return SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), pane);
  }

  private static JLabel label(LabelledPane pane, int row) {
    // This relies on each row's label being child 0 of the container two levels above the labelled
    // component.
    return (JLabel)pane.getLabelledComponent(row).getParent().getParent().getComponent(0);
  }

  private static void assertAligned(LabelledPane pane) {
    // Only rows 1 and 2 are compared against row 0, which matches the three rows that show adds.
    for (int i = 1; i < 3; i++)
      assertEquals(bounds(pane, 0).x, bounds(pane, i).x);
  }

  @Test
  public void rowsShareOneColumnAndAreCompDistApart() {
    LabelledPane pane = show(new LabelledPane(20, 30));
    assertAligned(pane);
    for (int i = 1; i < 3; i++) {
      Rectangle above = bounds(pane, i - 1);
      // With a gap of 30, a row 0 at y=0 with height 20 puts row 1 at y=50.
      assertEquals(above.y + above.height + 30, bounds(pane, i).y);
    }
  }

  @Test
  public void rowCallsReachOnlyTheirRow() {
    LabelledPane pane = show(new LabelledPane());
    pane.setEnabled(1, false);
    for (int i = 0; i < 3; i++) {
      assertEquals(i != 1, label(pane, i).isEnabled());
      assertEquals(i != 1, pane.getLabelledComponent(i).isEnabled());
    }

    int x = bounds(pane, 0).x;
    pane.setLabelText(2, "An even much longer label text:");
    // The frame is packed again so that the longer label's width is used in a new layout.
    frame.pack();
    assertEquals("An even much longer label text:", label(pane, 2).getText());
    // A wider label in row 2 pushes the shared component column to the right in every row,
    // including row 0.
    assertTrue(bounds(pane, 0).x > x);
    assertAligned(pane);

    pane.setLabelAlignment(0, Component.BOTTOM_ALIGNMENT);
    pane.setComponentAlignment(1, Component.CENTER_ALIGNMENT);
    pane.setAlignment(2, Component.BOTTOM_ALIGNMENT);
    assertEquals(Component.BOTTOM_ALIGNMENT, label(pane, 0).getAlignmentY(), 0f);
    // setLabelAlignment changes only the label, so row 0's component container keeps top
    // alignment, while setAlignment on row 2 changes both.
    assertEquals(Component.TOP_ALIGNMENT, pane.getLabelledComponent(0).getParent().getAlignmentY(), 0f);
    assertEquals(Component.TOP_ALIGNMENT, label(pane, 1).getAlignmentY(), 0f);
    assertEquals(Component.CENTER_ALIGNMENT, pane.getLabelledComponent(1).getParent().getAlignmentY(), 0f);
    assertEquals(Component.BOTTOM_ALIGNMENT, label(pane, 2).getAlignmentY(), 0f);
    assertEquals(Component.BOTTOM_ALIGNMENT, pane.getLabelledComponent(2).getParent().getAlignmentY(), 0f);

    // Only rows 0 to 2 exist, so index 3 is rejected.
    assertThrows(IndexOutOfBoundsException.class, () -> pane.setEnabled(3, false));
  }
}
