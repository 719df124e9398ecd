package fr.evnera.utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler {

	public interface CrashRunnable {
		void run(Exception e);
	}

	private static String folder;
	private static CrashRunnable runnable;

	public static void init(String folder, CrashRunnable runnable) {
		CrashHandler.folder = folder;
		CrashHandler.runnable = runnable;
	}

	/**
	 * Affiche l'erreur, l'écrit dans un fichier du dossier crash puis la passe au runnable (rien de plus avant init)
	 */
	public static void Push(Exception e) {
		e.printStackTrace();
		if(folder == null) { return; }
		String name = folder + "crash-" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date()) + ".txt";
		try (PrintWriter writer = new PrintWriter(name)) {
			e.printStackTrace(writer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		runnable.run(e);
	}
}
