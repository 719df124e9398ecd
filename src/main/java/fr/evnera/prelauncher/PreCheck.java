/*
 * Fetches a file list for this OS and architecture over HTTPS and compares each listed file's
 * SHA-256 with the listed hash. Missing or mismatched files are downloaded in parallel through a
 * FileManager, which is drained before the launcher jar starts as a child process. The
 * pre-launcher then watches the child's stdout for control markers. The constructor runs the whole
 * check at once and stores itself in the static instance. Any exception goes to the crash handler
 * and ends the JVM.
 */
package fr.evnera.prelauncher;

import fr.evnera.utils.CrashHandler;
import fr.evnera.utils.Utils;
import fr.evnera.utils.prog.FileManager;
import fr.evnera.utils.prog.ProcessLogManager;
import fr.evnera.utils.prog.SHA2Check;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;

import javax.net.ssl.HttpsURLConnection;

public class PreCheck {
	
	private FileManager fileManager = new FileManager();
	public static PreCheck instance;
	
	public PreCheck() {
		System.out.println(System.getProperty("os.name"));
		System.out.println(System.getProperty("os.arch"));
	
		try {
			instance = this;
			main.l("Start checking file");
			VerifFile();
		} catch(Exception e) {
			CrashHandler.Push(e);
			System.exit(0);
		}
	}
	
	public void VerifFile() throws Exception {

		String fs = System.getProperty("file.separator");
		
		long startTime = System.currentTimeMillis();
		
		// The OS name and arch are lowercased with spaces turned into underscores, so "Windows 10"
		// with "amd64" becomes os=windows_10&arch=amd64.
		HttpsURLConnection connection = Utils.openSSLUrl("https://update.gameserver.example/listLauncherFile.php?os=" + System.getProperty("os.name").toLowerCase().replaceAll(" ", "_") +"&arch=" + System.getProperty("os.arch").toLowerCase().replaceAll(" ", "_"));
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line = null;
		
		boolean firstLine = true;
		File baseDir = new File(Utils.GetFilePath());
		
		// The first line of the list is skipped; each other line is "path&hash"
		while((line = reader.readLine()) != null) {
			if(firstLine) { firstLine = false; continue; }
			System.out.println(line);
			// loc[0] is the path relative to the base directory and loc[1] the expected hash; a
			// line without "&" throws, which ends in a crash report and exit.
			String[] loc = line.split("&");
			File f = new File(Utils.GetFilePath() + fs + loc[0]);
			// Entries such as "../x" whose canonical path leaves the base directory are logged and
			// skipped rather than written.
			if(!isInsideDir(baseDir, f)) {
				main.l("Skipping " + loc[0] + ": outside of " + baseDir.getAbsolutePath());
				continue;
			}
			main.l("Checking " + f.getAbsolutePath() + " HASH:" + loc[1]);
			// checkFile returns true for a missing file, a different hash or a hashing error, so
			// all three cases download.
			if(SHA2Check.checkFile(f, loc[1])) {
				main.l("Add to download: https://update.gameserver.example/prelauncherfiles/" + loc[0] + " to " + f.getAbsolutePath());
				fileManager.download("https://update.gameserver.example/prelauncherfiles/" + loc[0], f);
			}
		}
		// stop blocks until every queued download finishes, so the launcher only starts after the
		// files are in place.
		fileManager.stop();
		reader.close();

		main.l("End Pre-Launcher check in " + (System.currentTimeMillis() - startTime) + " ms");
		main.l("Start process Launcher.jar");
		
		// The decoded location of this jar's code source is passed to the launcher as its
		// argument, and the child's stderr goes straight to this console.
		Process pro = new ProcessBuilder("java", "-jar", Utils.GetFilePath() + "assets" + fs + "launcher" + fs + "Launcher.jar", URLDecoder.decode(PreCheck.class.getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8")).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		ProcessLogManager manager = new ProcessLogManager(pro.getInputStream(), false, new ProcessLogManager.logRunnable() {
			@Override
			public void log(String msg) {
				// "[LAUNCHERSTARTED]" hides the logo window and "[CLOSEPRELAUNCHER]" ends this
				// process at once; other lines are only echoed.
				if(msg.equals("[LAUNCHERSTARTED]")) {
					main.frame.setVisible(false);
				} else if(msg.equals("[CLOSEPRELAUNCHER]")) {
					System.exit(0);
				}
				System.out.println(msg);
			}
		});
		manager.start();
		// Without a marker, the pre-launcher stays alive until the launcher exits, then exits too.
		pro.waitFor();
		System.exit(0);
	}
	
	private static boolean isInsideDir(File baseDir, File f) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator makes the prefix test match whole directory names, so a base of
		// /a/game rejects /a/gamefoo/x.
		if(!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return f.getCanonicalPath().startsWith(basePath);
	}
}
