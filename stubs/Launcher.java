// Stand-in for the game launcher (Launcher.jar, another program that the update server serves):
// it only prints the two markers that the pre-launcher follows, with the path it was given between them,
// after LAUNCHER_LOG_LINES lines of log (default none) on its error stream.
public class Launcher {

	public static void main(String[] args) {
		for (int i = Integer.parseInt(System.getenv().getOrDefault("LAUNCHER_LOG_LINES", "0")); i > 0; i--) {
			System.err.println("Launcher log: " + i + " lines to go");
		}
		System.out.println("[LAUNCHERSTARTED]");
		System.out.println(String.join(" ", args));
		System.out.println("[CLOSEPRELAUNCHER]");
	}
}
