/*
 * Program entry: creates the data directory if absent and registers a crash callback that sends
 * exceptions to a reporter on localhost port 45181 with a progress window. It then shows a
 * borderless, always-on-top, transparent window holding the logo and runs PreCheck on the main
 * thread, which never returns normally because it ends with System.exit. l prefixes console
 * messages with a fixed tag.
 */
package fr.evnera.prelauncher;

import fr.evnera.utils.CrashHandler;
import fr.evnera.utils.SocketCrashSender;
import fr.evnera.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class main {
	
	public static final JFrame frame = new JFrame("Launcher Estrillion");
	private static Image icone;
	private static frameLogo f;	
	
	public static void main(String[] args) throws IOException {
		l("Evnera Pre-Launcher Created by https://code.example/devteam");
		
		if(!new File(Utils.GetFilePath()).exists())
		{
			new File(Utils.GetFilePath()).mkdir();
		}
		
		// Crash files go under the "crash" folder; a failure while sending is only printed so it
		// cannot recurse into the handler.
		CrashHandler.init(Utils.GetFolder("crash").getPath() + "/", new CrashHandler.CrashRunnable() {
			@Override
			public void run(Exception e) {
				try {
					SocketCrashSender.Send(e, "localhost", 45181, new SocketCrashSender.FrameData("Evnera Crash Reporter"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		f = new frameLogo(ImageIO.read(main.class.getResource("/icone.png")), frame);
		f.setOpaque(false);
		f.setBackground(new Color(0,0,0,0));
		frame.setTitle("Evnera-pre Lancher");
		frame.setResizable(false);
		// Swing only accepts a translucent frame background on an undecorated frame, and that must
		// be set before the frame is shown.
		frame.setUndecorated(true);
		frame.setAlwaysOnTop(true);
		frame.setBackground(new Color(255,255,255,0));
		frame.setLocationRelativeTo(null);
		frame.setLayout(new BorderLayout());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		icone = ImageIO.read(main.class.getResource("/icone.png"));
		frame.setIconImage(icone);
		frame.add(f);
		frame.setVisible(true);
		new PreCheck();
	}
	
	public static void l(String msg) {
		System.out.println("[PRELAUNCHER] " + msg);
	}
}
