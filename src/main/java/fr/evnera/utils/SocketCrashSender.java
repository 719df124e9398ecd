/*
 * Sends a Serializable object over a fresh TCP socket using Java object serialization. Each of six
 * steps, 0 to 5, is logged and, when a FrameData is given, shown on its progress bar and label.
 * Both success and failure hide the window five seconds later through a Timer. Exceptions are
 * caught, printed and shown in the label, so Send never throws.
 */
package fr.evnera.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SocketCrashSender {
	
	private static Logger log;

	static {
		log = Logger.getLogger(SocketCrashSender.class.getName());
		LogManager.getLogManager().addLogger(log);
	}
	
	/**
	 * Builds and shows its window at construction; the progress maximum of 5 matches the last step
	 * Send reports. A failure reading the icon resource throws from the constructor.
	 */
	static public class FrameData {
		private static Logger log;

		static {
			log = Logger.getLogger(FrameData.class.getName());
			LogManager.getLogManager().addLogger(log);
		}
		
		public JFrame frame;
		public JProgressBar progress;
		public JLabel progressText;

		public void log(int step, String msg) {
			progress.setValue(step);
			progressText.setText("Step " + step + ": " + msg);
		}
		
		public FrameData(String name) throws Exception {
			frame = new JFrame(name);
			frame.setBackground(new Color(255, 255, 255, 255));
			frame.setTitle(name);
			frame.setResizable(false);
			frame.setUndecorated(false);
			frame.setAlwaysOnTop(true);
			frame.setSize(350, 125);
			frame.setLocationRelativeTo(null);
			frame.setLayout(new BorderLayout());
			// Closing this report window ends the whole JVM, not just the window.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			Image icone = ImageIO.read(FrameData.class.getResource("/icon.png"));
			frame.setIconImage(icone);	
			
			JPanel panel = new JPanel();
			panel.setSize(350, 125);
			panel.setOpaque(true);
			panel.setLayout(new BorderLayout());
			
			progress = new JProgressBar();
			progress.setLayout(new BorderLayout());
			progress.setBounds(0, 83, 350, 15);
			progress.setMaximum(5);
			panel.add(progress);
			
			progressText = new JLabel("");
			progressText.setHorizontalAlignment(JLabel.CENTER);
			progressText.setVerticalAlignment(JLabel.CENTER);
			progressText.setFont(new Font("Serif", Font.BOLD, 15));
			progressText.setBounds(10, 10, 325, 10);
			
			panel.add(progressText);
			
			frame.add(panel);
			
			frame.setVisible(true);
		}
	}
	
	/**
	 * frame may be null, in which case progress goes only to the logger.
	 */
	public static void Send(Serializable s, String ip, int port, FrameData frame) {
		try {
			Log("Connecting ...", 0, frame);
			Socket socket = new Socket(ip, port);
			Log("Getting channel", 1, frame);
			OutputStream outputStream = socket.getOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(outputStream);
			Log("Write object", 2, frame);
			oos.writeObject(s);
			Log("Send object", 3, frame);
			oos.flush();
			// Closing the ObjectOutputStream also closes the socket's output stream, and the
			// socket is closed after it.
			Log("Close", 4, frame);
			oos.close();
			socket.close();
			Log("Envoie réussie !", 5, frame);
			if(frame != null) {
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						frame.frame.setVisible(false);
						// The window reference is cleared after hiding, so this FrameData cannot
						// show it again.
						frame.frame = null;
					}
				}, 5000L);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (frame != null) {
				// The exception message replaces the step text, leaving the bar at the last step
				// reached.
				frame.progressText.setText(e.getMessage());
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						frame.frame.setVisible(false);
						frame.frame = null;
					}
				}, 5000L);
			}
		}
	}

	private static void Log(String msg, int step, FrameData frame) {
		if(frame != null)
			frame.log(step, msg);
		log.log(Level.INFO, "Step " + step + ": " + msg);
	}

}
