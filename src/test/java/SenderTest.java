import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SenderTest {

  /**
   * A separate JVM with the same classpath lets the exit code be read without ending the test JVM,
   * and stderr is merged so the usage text is captured wherever it is printed.
   */
  private static String usage(String... args) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
        + File.separator + "java", "-cp", System.getProperty("java.class.path"), "Sender");
    pb.command().addAll(List.of(args));
    Process p = pb.redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(1, p.waitFor());
    return out;
  }

  @Test
  public void wrongArgumentCountPrintsUsageAndExits1() throws Exception {
    assertTrue(usage().startsWith("USAGE: java -jar Debug_Sender.jar IfID"));
    assertTrue(usage("0", "1").startsWith("USAGE: java -jar Debug_Sender.jar IfID"));
  }

  /**
   * Depth-first search that returns the first component of the given type, or null if none is
   * found.
   */
  private static <T> T find(java.awt.Container c, Class<T> type) {
    for (java.awt.Component k : c.getComponents()) {
      if (type.isInstance(k)) return type.cast(k);
      if (k instanceof java.awt.Container) {
        T t = find((java.awt.Container)k, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  private static void send(JTextField field, JButton button, String msg) throws Exception {
    // doClick runs the button's listeners on the event thread, so when invokeAndWait returns, the
    // send has already been attempted.
    SwingUtilities.invokeAndWait(() -> { field.setText(msg); button.doClick(); });
  }

  @Test
  public void sendsTypedMessagesThroughTheLoopbackInterface() throws Exception {
    List<NetworkInterface> ifs = Collections.list(NetworkInterface.getNetworkInterfaces());
    // lo becomes the loopback interface's position in the enumeration order, which is passed to
    // Sender as its argument.
    int lo = 0;
    while (!ifs.get(lo).isLoopback()) lo++;
    Sender.main(new String[] {String.valueOf(lo)});
    Frame frame = null;
    for (Frame f : Frame.getFrames()) if (f instanceof Sender) frame = f;
    JTextField field = find(frame, JTextField.class);
    JButton button = find(frame, JButton.class);
    PrintStream err = System.err;
    ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
    try {
      System.setErr(new PrintStream(errBytes, true));
      // While this socket holds port 4242, the send cannot bind that port and must report an
      // error.
      try (DatagramSocket held = new DatagramSocket(4242)) {
        send(field, button, "blocked");
      }
      assertTrue(errBytes.toString().contains("Could not send message"));

      InetAddress group = InetAddress.getByName("228.4.5.6");
      try (MulticastSocket r = new MulticastSocket(4242)) {
        r.joinGroup(new InetSocketAddress(group, 0), ifs.get(lo));
        // The receive timeout makes a lost packet fail the test after 5 seconds instead of hanging
        // it.
        r.setSoTimeout(5000);
        send(field, button, "first message");
        send(field, button, "second \u00e9");
        for (String msg : new String[] {"first message", "second \u00e9"}) {
          DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
          r.receive(p);
          // The expected bytes come from the platform default charset, so the accented character
          // checks that Sender encodes the same way.
          assertArrayEquals(msg.getBytes(), Arrays.copyOf(p.getData(), p.getLength()));
        }
      }
      // Every send's socket has been closed, so the port can be bound again without reuse.
      new DatagramSocket(4242).close();
    } finally {
      System.setErr(err);
      frame.dispose();
    }
  }
}
