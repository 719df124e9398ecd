// Stand-in for the game launcher (Launcher.jar, another program that the update server serves):
// it only prints the two markers that the pre-launcher follows, with the path it was given between them.
public class Launcher {

	public static void main(String[] args) {
		System.out.println("[LAUNCHERSTARTED]");
		System.out.println(String.join(" ", args));
		System.out.println("[CLOSEPRELAUNCHER]");
	}
}
