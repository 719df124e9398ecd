package fr.evnera.utils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Utils {

	/**
	 * @return Le dossier du jeu, <user.home>/.evnera/, avec le séparateur à la fin
	 */
	public static String GetFilePath() {
		return System.getProperty("user.home") + File.separator + ".evnera" + File.separator;
	}

	/**
	 * @return Le sous-dossier name du dossier du jeu, créé s'il manque
	 */
	public static File GetFolder(String name) {
		File folder = new File(GetFilePath() + name);
		folder.mkdirs();
		return folder;
	}

	public static HttpsURLConnection openSSLUrl(String url) throws IOException {
		return (HttpsURLConnection) new URL(url).openConnection();
	}
}
