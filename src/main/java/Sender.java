/*
 * A Swing window with one text field and a Send button that sends the field's text as a multicast
 * UDP datagram. Each click opens a new multicast socket on the fixed port. It may pick a network
 * interface by its position in the system's interface list. It then sends the text's bytes as one
 * packet to the fixed group and port, and closes the socket. main must set the static ifIndex
 * before any click, because the listener reads it on every send. Failures are only printed to
 * standard error.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * A minimal sender application that sends multicast UDP packets to a multicast
 * address specified in the class.
 */
public class Sender extends JFrame {

  private final String grpStr = "228.4.5.6";
  private final int port = 4242;
  private static int ifIndex;

  private JTextField msgField;

  /**
   * Creates the GUI
   */
  public Sender() {
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

    // The maximum size is pinned to the preferred size, about 32 columns, so the box layouts do
    // not stretch the field wider.
    msgField = new JTextField(32) {
      public Dimension getMaximumSize() {
        return new Dimension(super.getPreferredSize());
      }
    };

    LabelledPane pane = new LabelledPane();
    pane.setAlignmentX(Component.CENTER_ALIGNMENT); 
    pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // The trailing spaces widen this label's natural width, which LabelledPane uses as the shared
    // label column width.
    pane.addComponent("Message:        ", msgField);

    getContentPane().add(pane);

    JButton sendButton = new JButton("Send");
    sendButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    sendButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        String msg = msgField.getText();

        MulticastSocket s = null;
        try
        {
          InetAddress group = InetAddress.getByName(grpStr);
          // The socket binds to the same port it sends to. A fresh socket per click means nothing
          // is held open between sends.
          s = new MulticastSocket(port);
          // Select the network interface with the index given on the command line
          Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
          int i = 0;
          while ( networkInterfaces.hasMoreElements() ) {
            NetworkInterface nif = (NetworkInterface)networkInterfaces.nextElement();
            // The interface is picked by its position in the enumeration. If ifIndex is negative
            // or past the last one, none is set and the socket's default interface is used.
            if ( i==ifIndex ) {
              s.setNetworkInterface(nif);
              break;
            }
            i++;
          }
          // getBytes uses the platform default charset. An empty field sends a zero-length
          // datagram.
          byte[] data = msg.getBytes();
          DatagramPacket p = new DatagramPacket(data, data.length, group, port);
          s.send(p);
        }
        catch (UnknownHostException uhe)
        {
          System.err.println("Could not connect to " + grpStr);
        }
        catch (Exception exc)
        {
          System.err.println("Could not send message");
        }
        finally
        {
          if ( s!=null ) s.close();
        }
      }
    });

    getContentPane().add(sendButton);
    getContentPane().add(Box.createRigidArea(new Dimension(0, 10)));

    addWindowListener(new WindowAdapter() {
      // Closing the window ends the whole process with status 0.
      public void windowClosing(WindowEvent e) {System.exit(0);}
    });
  }

  /** Starts the application */
  public static void main(String[] args) {
    if ( args.length!=1 ) {
      System.out.println("USAGE: java -jar Debug_Sender.jar IfID\n Where IfID is the index of the network interface. The first Interface has ID 0");
      System.exit(1);
    }
    // A non-numeric argument makes parseInt throw before any window is shown.
    ifIndex = Integer.parseInt(args[0]);

    Sender mainwin = new Sender();
    mainwin.pack();
    mainwin.setVisible(true);
  }
}
